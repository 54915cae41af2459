/*
 * Text editor listener for the room edit dialog; its action calls update on the edit state's
 * callback.
 */
package app.games.status;

import app.ui.menu2.TextEditor;

public class ReloadAction extends TextEditor.EditAdapter {
    public final RoomEditDialog.RoomEditState state;

    public ReloadAction(RoomEditDialog.RoomEditState state) {
        this.state = state;
    }

    public void onAction() {
        RoomEditDialog.RoomEditState.getCallback(this.state).update();
    }
}
