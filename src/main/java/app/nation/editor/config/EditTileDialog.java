/*
 * Builds a window that shows one tile's current label in a text field, with an Apply button wired
 * to TileNameApplyAction. That action reads the field, writes the label back through the context
 * and closes this window. The dialog keeps no fields of its own; all later state lives in the text
 * field and the action.
 */
package app.nation.editor.config;

import app.game.map.Tile;
import app.i18n.bundle.TruncatedMessage;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.state.ActivationState;

/**
 * Dialog to modify the name of the selected tile.
 *
 * @see TileNameApplyAction
 */
public class EditTileDialog extends SetupWindow {

    public EditTileDialog(AppContext context, Tile tile) {
        super(PhoneNumberFacade.translate("EditTile[i18n]: Edit Tile"));
        WeightedLinearLayout root = LayoutFactory.createVerticalGroup(4);
        this.setContent(LayoutFactory.withFixedSize(root, 480, 310));
        WeightedLinearLayout content = LayoutFactory.createVerticalGroup(16);
        root.addExpanded(content);
        // A tile with a null label starts with an empty field; otherwise the field shows the label
        // passed through TruncatedMessage.checksum.
        SinglelineTextField nameField = new SinglelineTextField(tile.getLabel() != null ? TruncatedMessage.checksum(tile.getLabel()) : "");
        content.appendChild(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Name[i18n]: Name"))), 180),
                nameField));

        // The expanded empty grid takes the spare height of the content group, so the name row
        // stays at the top and the Apply row, appended to root afterwards, sits below it.
        content.addExpanded(LayoutFactory.createEmptyGrid());
        Button applyButton = new Button(PhoneNumberFacade.translate("Apply[i18n]: Apply"));
        applyButton.setActivationState(ActivationState.ENABLED_HIGHLIGHTED);
        applyButton.setListener(new TileNameApplyAction(this, nameField, context, tile));
        root.appendChild(LayoutFactory.rightMiddle(LayoutFactory.withFixedWidth(applyButton, 120)));
    }
}
