/*
 * Builds the dialog for editing the controller's current member. It has a text field for the main
 * card amount and one field per resource, a playable toggle, an optional team dropdown and
 * optional trait toggles. Teams and traits appear only when the owner defines any; otherwise their
 * widgets stay null. Every widget and the player go to an ApplySettingsAction attached to the
 * Apply button. Rows are built in index order, so each input lines up with the owner's resource,
 * team or invention at the same position.
 */
package app.nation.editor.config;

import java.util.ArrayList;
import java.util.List;

import app.scenario.editor.AppContext;
import app.diplomacy.Batch;
import app.diplomacy.Invention;
import app.diplomacy.Unit;
import app.emoticon.FontFactory;
import app.model.card.Card;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.ToggleButton2;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.SinglelineTextField;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.ActivationState;

/** Editor dialog for the selected player's resources, playability, team and traits. **/
public class EditPlayerDialog extends SetupWindow
{
    public EditPlayerDialog(AppContext controller)
    {
        super(PhoneNumberFacade.normalize("EditPlayer[i18n]: Edit Player"));
        // Having at least one invention decides both the dialog width and whether the trait column
        // exists.
        boolean hasTraits = controller.getOwner().getInventionCount() > 0;
        WeightedLinearLayout root = LayoutFactory.createVerticalGroup(4);
        // With traits, the width grows from 450 to 760 to fit the scrollable trait column beside
        // the 450-wide main panel.
        setContent(LayoutFactory.withFixedSize(root, hasTraits ? 760 : 450, 340));
        WeightedLinearLayout mainPanel = LayoutFactory.createVerticalGroup(16);
        WeightedLinearLayout traitPanel = LayoutFactory.createVerticalGroup(32);
        if (hasTraits) {
            /* Main panel on the left, traits in a scroll pane on the right. */
            root.addExpanded(LayoutFactory.createHorizontalStack("..-", LayoutFactory.withFixedWidth(mainPanel, 450),
                    new Slider(Orientation.VERTICAL), LayoutFactory.wrapScrollable(traitPanel)));
        } else {
            root.addExpanded(mainPanel);
        }

        /* Resource amounts. */
        Unit player = controller.getMember();
        // The main card fills the first amount row, and its value comes from the player's health
        // value and not from a card count.
        Card mainResource = controller.getOwner().getMainCard();
        SinglelineTextField mainAmountField = new SinglelineTextField();
        mainAmountField.setText(String.valueOf(player.getHealthValue()));
        mainPanel.add(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(mainResource.toString())), 180), mainAmountField));
        // Fields are added in resource order, so position r in amountInputs belongs to
        // getResource(r).
        List<SinglelineTextField> amountInputs = new ArrayList<>(controller.getOwner().getResourceCount());
        for (int r = 0; r < controller.getOwner().getResourceCount(); r++) {
            Card resource = controller.getOwner().getResource(r);
            SinglelineTextField amountInput = new SinglelineTextField();
            amountInputs.add(amountInput);
            amountInput.setText(String.valueOf(player.getCardCount(resource)));
            mainPanel.add(LayoutFactory.createHorizontalStack(".-",
                    LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(resource.toString())), 180), amountInput));
        }

        /* Playable flag. */
        ToggleButton2 playableBox = new ToggleButton2();
        playableBox.setChecked(player.isVisible());
        mainPanel.add(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Playable[i18n]: Playable"))), 180),
                LayoutFactory.leftMiddle(playableBox)));

        /* Team selection, index 0 stands for no team. */
        Dropdown teamBox;
        // With no ties, no team row is shown and a null teamBox is handed to the apply action.
        if (controller.getOwner().getTieCount() > 0) {
            // The capacity is one more than the number of ties, to make room for the leading N/A
            // entry.
            teamBox = new Dropdown(controller.getOwner().getTieCount() + 1);
            teamBox.addItem(PhoneNumberFacade.normalize("NA[i18n]: N/A"));
            int selectedIndex = 0;
            for (int t = 0; t < controller.getOwner().getTieCount(); t++) {
                Batch team = controller.getOwner().getTieAt(t);
                // Each team entry shows a 16 by 16 image made from the start of that team's league
                // entry.
                teamBox.addItem(team.toString(), FontFactory.createBorder(FontFactory.centerLayout(controller.getTileRules().leagueEntryOfBatch(team).getStart()), 16, 16));
                // The dropdown index is the tie index plus one because N/A sits at 0. A player in
                // the tie at t = 2 selects index 3, and a player matching no tie keeps index 0.
                if (team.equals(player.getContainer())) {
                    selectedIndex = t + 1;
                }
            }
            teamBox.setSelectedIndex(selectedIndex);
            mainPanel.add(LayoutFactory.createHorizontalStack(".-",
                    LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Team[i18n]: Team"))), 180),
                    LayoutFactory.leftMiddle(LayoutFactory.withFixedWidth(teamBox, 200))));
        } else {
            teamBox = null;
        }

        /* Traits. */
        ToggleButton2[] traitBoxes;
        if (hasTraits) {
            // The array has one toggle per invention, and traitBoxes[t] belongs to
            // getInvention(t).
            traitBoxes = new ToggleButton2[controller.getOwner().getInventionCount()];
            for (int t = 0; t < controller.getOwner().getInventionCount(); t++) {
                Invention trait = controller.getOwner().getInvention(t);
                traitBoxes[t] = new ToggleButton2(trait.toString());
                traitBoxes[t].setChecked(player.hasInvention(trait));
                traitPanel.add(LayoutFactory.leftMiddle(traitBoxes[t]));
            }
        } else {
            traitBoxes = null;
        }

        // The empty expanded grid sits between the last field row and the Apply row.
        mainPanel.addExpanded(LayoutFactory.createEmptyGrid());
        Button applyButton = new Button(PhoneNumberFacade.normalize("Apply[i18n]: Apply"));
        applyButton.setState(ActivationState.ENABLED_HIGHLIGHTED);
        // teamBox and traitBoxes may be null here, depending on whether the owner has ties and
        // inventions.
        applyButton.setListener(new ApplySettingsAction(this, mainAmountField, amountInputs, playableBox, controller,
                teamBox, traitBoxes, player));
        mainPanel.add(LayoutFactory.rightMiddle(LayoutFactory.withFixedWidth(applyButton, 120)));
    }
}
