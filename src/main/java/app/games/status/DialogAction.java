/*
 * Slider listener for the room edit dialog that ignores the new value and asks the edit state's
 * callback to update.
 */
package app.games.status;

import app.ui.dialog2.ValueSlider;

public class DialogAction implements ValueSlider.ValueSliderListener {
    public final RoomEditDialog.RoomEditState state;

    public DialogAction(RoomEditDialog.RoomEditState state) {
        this.state = state;
    }

    @Override
    public void onValueChanged(int value) {
        RoomEditDialog.RoomEditState.getCallback(this.state).update();
    }
}
