/*
 * Toggle button listener in the room edit dialog; each click triggers an update through the edit
 * state's callback.
 */
package app.games.status;

import app.ui.menu2.ToggleButton2;

public class RetryAction extends ToggleButton2.CheckedAdapter {
    public final RoomEditDialog.RoomEditState state;

    public RetryAction(RoomEditDialog.RoomEditState state) {
        this.state = state;
    }

    @Override
    public void onClick() {
        RoomEditDialog.RoomEditState.getCallback(this.state).update();
    }
}
