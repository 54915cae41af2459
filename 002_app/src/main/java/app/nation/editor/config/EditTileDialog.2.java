package app.nation.editor.config;

import app.game.core.common.client.editor.EditorController;
import app.game.map.Tile;
import app.kit.core.client.text.I18n;
import app.kit.core.client.ui.UiFactory;
import app.ui.menu2.Button;
import app.kit.core.client.ui.widget.control.basic.ComboBox;
import app.kit.core.client.ui.widget.control.basic.Label;
import app.ui.container.Panel;
import app.kit.core.client.ui.widget.state.State;

/** Editor dialog for a tile's deposit amount. **/
public class EditTileDialog extends BaseDialog
{
    public EditTileDialog(EditorController controller, Tile tile)
    {
        super(I18n.get("EditTile[i18n]: Edit Tile"));
        Panel root = UiFactory.column(4);
        setContent(UiFactory.sized(root, 480, 310));
        Panel mainPanel = UiFactory.column(16);
        root.addExpanding(mainPanel);
        ComboBox amountBox;
        // The amount choice is offered only for a typed tile whose minimum differs from its
        // capacity; otherwise the box is null.
        if (tile.getType() != null && tile.getType().getMinimum() != tile.getType().getCapacity()) {
            amountBox = new ComboBox(4);
            amountBox.addItem("100%");
            amountBox.addItem("50%");
            // Any amount other than the full capacity shows as "50%", even when it is neither
            // value.
            amountBox.setSelectedIndex(tile.getDeposit().getAmount() == tile.getType().getCapacity() ? 0 : 1);
            mainPanel.add(UiFactory.row(".-",
                    UiFactory.fixedWidth(UiFactory.alignLeft(new Label(I18n.get("Amount[i18n]: Amount"))), 180),
                    UiFactory.alignCenter(amountBox)));
        } else {
            amountBox = null;
        }
        mainPanel.addExpanding(UiFactory.filler());
        Button applyButton = new Button(I18n.get("Apply[i18n]: Apply"));
        applyButton.setState(State.ENABLED_HIGHLIGHTED);
        applyButton.setListener(new EditTileApplyListener(this, amountBox, tile, controller));
        // The button goes on the root panel, below the main panel, not inside it.
        root.add(UiFactory.alignRight(UiFactory.fixedWidth(applyButton, 120)));
    }
}
