package app.nation.editor.config;

import app.game.core.common.client.editor.EditorController;
import app.game.map.Tile;
import app.ui.layouts.ErrorReporter;
import app.ui.menu2.Button;
import app.kit.core.client.ui.widget.control.basic.ComboBox;

/** Applies the tile dialog's amount selection. **/
public class EditTileApplyListener extends Button.Listener
{
    public final EditTileDialog dialog;
    public final ComboBox amountBox;
    public final Tile tile;
    public final EditorController controller;

    public EditTileApplyListener(EditTileDialog dialog, ComboBox amountBox, Tile tile, EditorController controller)
    {
        this.dialog = dialog;
        this.amountBox = amountBox;
        this.tile = tile;
        this.controller = controller;
    }

    @Override
    public void onClick()
    {
        try {
            // The box is null when the dialog shows no amount choice; then Apply only closes the
            // dialog.
            if (amountBox != null) {
                /* Index 0 is 100%, index 1 is 50%. */
                int amount = amountBox.getSelectedIndex() == 0 ? tile.getType().getCapacity()
                        : tile.getType().getCapacity() / 2;
                tile.getDeposit().setAmount(amount);
                controller.updateDeposit(tile.getDeposit());
            }
            dialog.close();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
