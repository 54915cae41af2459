/*
 * Checks the text typed into a tile-name field and, when it fits, writes it as that tile's label
 * through the context at the tile's x and y position, then closes the edit dialog. Any exception,
 * including the length check, is shown as an alert and leaves the dialog open.
 */
package app.nation.editor.config;

import app.game.map.Tile;
import app.glyph.error.RecoverableError;
import app.i18n.bundle.TruncatedMessage;
import app.scenario.editor.AppContext;
import app.ui.layouts.Alerts;
import app.ui.menu2.Button;
import app.ui.menu2.SinglelineTextField;

/**
 * Applies the name change to a tile. Names longer than 24 characters are rejected.
 */
public class TileNameApplyAction extends Button.ClickAdapter {

    public final EditTileDialog tileDialog;
    public final SinglelineTextField nameField;
    public final AppContext context;
    public final Tile tile;

    public TileNameApplyAction(EditTileDialog tileDialog, SinglelineTextField nameField, AppContext context, Tile tile) {
        this.tileDialog = tileDialog;
        this.nameField = nameField;
        this.context = context;
        this.tile = tile;
    }

    @Override
    public void onClick() {
        try {
            String name = this.nameField.getTextValue();
            // A 25-character name fails here while 24 passes; a null value skips the check and is
            // passed on to applyLabel as null.
            if (name != null && name.length() > 24) {
                throw new RecoverableError("Name is too long (max. 24 characters).");
            } else {
                this.context.applyLabel(this.tile.getPosition().getX(), this.tile.getPosition().getY(), name != null ? TruncatedMessage.abbreviate(name) : null);
                this.tileDialog.close();
            }
        } catch (Exception e) {
            Alerts.show(e);
        }

    }
}
