package app.nation.editor.config;

import java.util.ArrayList;
import java.util.List;

import app.scenario.editor.AppContext;
import app.game.core.common.model.world.faction.Coalition;
import app.game.core.common.model.world.faction.Player;
import app.game.core.common.model.world.faction.Team;
import app.game.core.common.model.world.faction.Trait;
import app.game.core.common.model.world.faction.economy.Resource;
import app.mesh.layout.Orientation;
import app.kit.core.client.image.tools.ImageTools;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.control.CheckBox;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.text.block.Separator;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.TextInput;
import app.kit.core.client.ui.widget.control.scroll.ScrollPane;
import app.ui.container.Panel;
import app.ui.state.ActivationState;

/** Editor dialog for the selected player's resources, playability, team and traits. **/
public class EditPlayerDialog extends SetupWindow
{
    /**
     * Builds the form from the selected player; only the apply listener writes values back, so
     * closing without Apply changes nothing.
     */
    public EditPlayerDialog(AppContext controller)
    {
        super(PhoneNumberFacade.get("EditPlayer[i18n]: Edit Player"));
        // Decides the layout up front: with no traits the dialog is 450 wide and has no trait
        // column, and the trait checkbox array below is null.
        boolean hasTraits = controller.getOwner().getTraitCount() > 0;
        Panel root = LayoutFactory.createVerticalGroup(4);
        setContent(LayoutFactory.withFixedSize(root, hasTraits ? 760 : 450, 340));
        Panel mainPanel = LayoutFactory.createVerticalGroup(16);
        Panel traitPanel = LayoutFactory.createVerticalGroup(32);
        if (hasTraits) {
            /* Main panel on the left, traits in a scroll pane on the right. */
            root.addExpanding(LayoutFactory.createHorizontalStack("..-", LayoutFactory.preferredWidth(mainPanel, 450),
                    new Separator(Orientation.VERTICAL), new ScrollPane(traitPanel)));
        } else {
            root.addExpanding(mainPanel);
        }

        /* Resource amounts. */
        Player player = controller.getSelectedPlayer();
        Resource mainResource = controller.getOwner().getMainResource();
        SinglelineTextField mainAmountField = new SinglelineTextField();
        mainAmountField.setText(String.valueOf(player.getMainResourceAmount()));
        mainPanel.add(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(mainResource.toString())), 180), mainAmountField));
        // The amount inputs are kept in world resource order, so the apply listener must read
        // index r as world resource r.
        List<TextInput> amountInputs = new ArrayList<>(controller.getOwner().getResourceCount());
        for (int r = 0; r < controller.getOwner().getResourceCount(); r++) {
            Resource resource = controller.getOwner().getResource(r);
            TextInput amountInput = new SinglelineTextField();
            amountInputs.add(amountInput);
            amountInput.setText(String.valueOf(player.getAmount(resource)));
            mainPanel.add(LayoutFactory.createHorizontalStack(".-",
                    LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(resource.toString())), 180), amountInput));
        }

        /* Playable flag. */
        CheckBox playableBox = new CheckBox();
        playableBox.setChecked(player.isPlayable());
        mainPanel.add(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.get("Playable[i18n]: Playable"))), 180),
                LayoutFactory.leftMiddle(playableBox)));

        /* Team selection, index 0 stands for no team. */
        Dropdown teamBox;
        // With no teams the box is not shown and stays null, so the apply listener has to handle a
        // null team box.
        if (controller.getOwner().getTeamCount() > 0) {
            // One slot more than the team count, for the leading "N/A" entry.
            teamBox = new Dropdown(controller.getOwner().getTeamCount() + 1);
            teamBox.addItem(PhoneNumberFacade.get("NA[i18n]: N/A"));
            // Stays 0 ("N/A") when the player has no team or a team not in the list.
            int selectedIndex = 0;
            for (int t = 0; t < controller.getOwner().getTeamCount(); t++) {
                Team team = controller.getOwner().getTeam(t);
                Coalition.Style style = controller.getStyles().forTeam(team);
                teamBox.addIconItem(team.toString(), ImageTools.scale(ImageTools.toBitmap(style.getIcon()), 16, 16));
                if (team.equals(controller.getSelectedPlayer().getTeam())) {
                    // Shifted by one past "N/A": team t sits at box index t + 1, e.g. team 0 at
                    // index 1.
                    selectedIndex = t + 1;
                }
            }
            teamBox.setSelectedIndex(selectedIndex);
            mainPanel.add(LayoutFactory.createHorizontalStack(".-",
                    LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.get("Team[i18n]: Team"))), 180),
                    LayoutFactory.leftMiddle(LayoutFactory.withFixedWidth(teamBox, 200))));
        } else {
            teamBox = null;
        }

        /* Traits. */
        CheckBox[] traitBoxes;
        if (hasTraits) {
            // Indexed like the world's traits, so box t matches trait t.
            traitBoxes = new CheckBox[controller.getOwner().getTraitCount()];
            for (int t = 0; t < controller.getOwner().getTraitCount(); t++) {
                Trait trait = controller.getOwner().getTrait(t);
                traitBoxes[t] = new CheckBox(trait.toString());
                traitBoxes[t].setChecked(player.hasTrait(trait));
                traitPanel.add(LayoutFactory.leftMiddle(traitBoxes[t]));
            }
        } else {
            traitBoxes = null;
        }

        // The filler takes the spare height and keeps the Apply button at the bottom.
        mainPanel.addExpanding(LayoutFactory.createEmptyGrid());
        Button applyButton = new Button(PhoneNumberFacade.get("Apply[i18n]: Apply"));
        applyButton.setState(ActivationState.ENABLED_HIGHLIGHTED);
        applyButton.setListener(new ApplySettingsAction(this, mainAmountField, amountInputs, playableBox, controller,
                teamBox, traitBoxes, player));
        mainPanel.add(LayoutFactory.rightMiddle(LayoutFactory.withFixedWidth(applyButton, 120)));
    }
}
