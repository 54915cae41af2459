/*
 * Builds the add-player dialog, which pairs a dropdown of the owner's nations that are not yet
 * taken with an Add button wired to AddPlayerAction. The dropdown and the list are filled in the
 * same loop, so dropdown index i always refers to list element i, which AddPlayerAction relies on.
 */
package app.nation.editor.config;

import app.diplomacy.Unit2;
import app.emoticon.FontFactory;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.state.ActivationState;

import java.util.ArrayList;
import java.util.List;

public class AddPlayerWindow extends SetupWindow {

    public interface Callback {

        void onConfirm();
    }

    public AddPlayerWindow(Callback listener, AppContext game) {
        super(PhoneNumberFacade.normalize("AddPlayer[i18n]: Add Player"));

        WeightedLinearLayout c = LayoutFactory.createVerticalGroup(16);
        setContent(LayoutFactory.createSizedBox(c, 480, 280));

        // The nation count plus one only sizes the dropdown and the list; taken nations are
        // skipped, so fewer entries may be added.
        Dropdown dd02 = new Dropdown(game.getOwner().getNationCount() + 1);
        List list = new ArrayList(game.getOwner().getNationCount() + 1);
        for (int i = 0; i < game.getOwner().getNationCount(); i++) {
            Unit2 n = game.getOwner().getNationAt(i);
            if (!game.getOwner().isTaken(n)) {
                // Each entry shows the nation's toString text with an icon built from its
                // tile-rules base entry, bordered by 20 and 20.
                dd02.addItem(n.toString(), FontFactory.createBorder(FontFactory.centerLayout(game.getTileRules().nationEntryOf(n).getBase()), 20, 20));
                list.add(n);
            }
        }
        dd02.selectItem(0);
        c.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory
                .leftMiddle(new LabelText(PhoneNumberFacade.normalize("Nation[i18n]: Nation"))), 180), dd02));

        // An expanded empty grid sits between the nation row and the button row.
        c.addExpanded(LayoutFactory.createEmptyGrid());

        Button btn02 = new Button(PhoneNumberFacade.normalize("Add[i18n]: Add"));
        btn02.setActivation(ActivationState.ENABLED_HIGHLIGHTED);
        btn02.setListener(new AddPlayerAction(this, dd02, list, game, listener));
        c.appendChild(LayoutFactory.rightMiddle(LayoutFactory.withFixedWidth(btn02, 120)));
    }
}
