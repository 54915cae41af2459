/*
 * Dropdown callback that takes the DiplomacyEvents.Proposal.VALUES entry at the item dropdown's
 * selected index, passes it through PhoneNumberFacade.normalize, and sets it as the options menu
 * text.
 */
package app.ui.diplomacy;

import app.diplomacy.DiplomacyEvents;
import app.game.menu.OptionsMenu;
import app.phone.util.PhoneNumberFacade;
import app.ui.menu2.Dropdown;

public class UpdateSelectionAction implements Dropdown.Callback
{
    public final TaxController owner;

    public UpdateSelectionAction(TaxController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSelect()
    {
        int i = TaxController.getItemDropdown(owner).getSelectedIndex();

        // A negative index leaves the text unchanged; otherwise the dropdown must list entries in
        // the same order as VALUES.
        if (i >= 0)
        {
            ((OptionsMenu)TaxController.getOptionsMenu(owner)).setText(PhoneNumberFacade.normalize(DiplomacyEvents.Proposal.VALUES[i]));
        }
    }
}
