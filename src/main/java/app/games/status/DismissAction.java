/*
 * Dropdown callback for the room edit dialog; any selection triggers an update through the edit
 * state's callback.
 */
package app.games.status;

import app.ui.menu2.Dropdown;

public class DismissAction implements Dropdown.Callback {
    public final RoomEditDialog.RoomEditState state;

    public DismissAction(RoomEditDialog.RoomEditState state) {
        this.state = state;
    }

    @Override
    public void onSelect() {
        RoomEditDialog.RoomEditState.getCallback(this.state).update();
    }
}
