/*
 * On a text editor action in the room edit dialog, calls update on the edit state's callback.
 */
package app.games.status;

import app.ui.menu2.TextEditor;

public class LeaveAction extends TextEditor.EditAdapter {
    public final RoomEditDialog.RoomEditState state;

    public LeaveAction(RoomEditDialog.RoomEditState state) {
        this.state = state;
    }

    public void onAction() {
        RoomEditDialog.RoomEditState.getCallback(this.state).update();
    }
}
