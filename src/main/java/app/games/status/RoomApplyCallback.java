/*
 * Finishes an apply that RoomApplyTask dispatched, using that task's progress dialog, room and
 * owning click listener. On success it closes the progress dialog, reports the room to the editor
 * content's listener and refreshes the dialog. On error it closes the progress dialog, shows the
 * error and re-enables Apply (item 0).
 */
package app.games.status;

import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextInput;
import app.ui.control.ButtonControl;
import app.ui.state.ActivationState;

/**
 * Save callback.
 */
public class RoomApplyCallback extends ThreadSafeAction
{
    public final RoomApplyTask parent;
    public RoomApplyCallback(RoomApplyTask roomApplyTask) {
        parent = roomApplyTask;
    }

    @Override
    public void handleDone()
    {
        parent.progress.dismiss();
        RoomEditorFlow.RoomEditorContent.getListener(parent.owner.content).onRoomChanged(parent.room);
        ((ButtonControl) RoomEditorFlow.RoomEditorContent.getDialog(parent.owner.content)).refresh();
    }

    @Override
    public void handleError(final Exception e)
    {
        parent.progress.dismiss();
        Dialogs.showError(e);
        RoomEditorFlow.RoomEditorContent.getDialog(parent.owner.content).setItemStatus(0, ActivationState.ENABLED_HIGHLIGHTED);
    }
}
