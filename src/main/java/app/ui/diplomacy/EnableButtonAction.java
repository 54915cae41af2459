/*
 * Dropdown callback that decides whether the tax controller's apply button is usable. It disables
 * the button, then enables it only when every input is set and the chosen trade action fits within
 * the host member's values.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.Unit;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.model.card.Card;
import app.ui.state.ActivationState;
import app.ui.menu2.Dropdown;

public class EnableButtonAction implements Dropdown.Callback
{
    public final TaxController owner;
    public final BoardHost trade;

    public EnableButtonAction(TaxController owner, BoardHost trade)
    {
        this.owner = owner;
        this.trade = trade;
    }

    @Override
    public void onSelect()
    {
        // Disabling first means any failed check below leaves the button disabled without needing
        // else branches.
        TaxController.getApplyButton(this.owner).setActivation(ActivationState.DISABLED);
        int i = TaxController.getTradeDropdown(this.owner).getSelectedIndex();

        // Needs a trade and a type selected and both quantity and price strictly positive; a zero
        // in either field keeps the button disabled.
        if (i >= 0 && TaxController.getTypeDropdown(this.owner).getSelectedIndex() >= 0 && TaxController.getQuantityField(this.owner).getValue() > 0 && TaxController.getPriceField(this.owner).getValue() > 0)
        {
            Object selectedType = TaxController.getTypes(this.owner).get(TaxController.getTypeDropdown(this.owner).getSelectedIndex());

            if (selectedType == DiplomacyEvents.Agreement.ActionType.TRADE_CALL)
            {
                // For TRADE_CALL the price is compared with the member's health value: price 50
                // against 40 stays disabled, price 40 passes because the test is <=.
                if (TaxController.getPriceField(this.owner).getValue() <= this.trade.getMember().getHealthValue())
                {
                    TaxController.getApplyButton(this.owner).setActivation(ActivationState.ENABLED);
                }
            }
            else if (selectedType == DiplomacyEvents.Agreement.ActionType.TRADE_SELL)
            {
                // For TRADE_SELL the trade index picks the card, and the quantity must not exceed
                // the member's getEffectOn for it; any other action type never enables the button.
                Card card = this.trade.getOwner().getMatterAfter(i);

                if (TaxController.getQuantityField(this.owner).getValue() <= this.trade.getMember().getEffectOn(card))
                {
                    TaxController.getApplyButton(this.owner).setActivation(ActivationState.ENABLED);
                }
            }
        }
    }
}
