/*
 * Text-editor action handler that ends editing by calling onDone on the callback of the edit
 * state.
 */
package app.games.status;

import app.ui.menu2.TextEditor;

public class RunTask extends TextEditor.EditAdapter {
    public final RoomEditDialog.RoomEditState host;

    public RunTask(RoomEditDialog.RoomEditState roomEditState) {
        this.host = roomEditState;
    }

    @Override
    public void onAction() {
        RoomEditDialog.RoomEditState.getCallback(this.host).onDone();
    }
}
