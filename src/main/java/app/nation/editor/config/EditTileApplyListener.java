/*
 * Handles the Apply click of the tile dialog. It sets the tile structure's weight from the amount
 * dropdown, pushes the structure to the controller, and then closes the dialog; any exception is
 * shown instead.
 */
package app.nation.editor.config;

import app.game.map.Tile;
import app.scenario.editor.AppContext;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;

/** Applies the tile dialog's amount selection. **/
public class EditTileApplyListener extends Button.ClickAdapter
{
    public final EditTileDialog2 dialog;
    public final Dropdown amountBox;
    public final Tile tile;
    public final AppContext controller;

    public EditTileApplyListener(EditTileDialog2 dialog, Dropdown amountBox, Tile tile, AppContext controller)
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
            if (amountBox != null) {
                /* Index 0 is 100%, index 1 is 50%. */
                int amount = amountBox.getSelectedIndex() == 0 ? tile.getStructureType().getLevel()
                        : tile.getStructureType().getLevel() / 2;
                tile.getStructure().setWeight(amount);
                controller.updateDeposit(tile.getStructure());
            }
            // A null amountBox skips the update and just closes the dialog.
            dialog.close();
        } catch (Exception e) {
            Dialogs.showError(e);
        }
    }
}
