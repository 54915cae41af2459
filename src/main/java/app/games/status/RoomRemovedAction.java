package app.games.status;

import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;

/**
 * After the room's entry is deleted, the admin content's listener is told the dialog is done
 * (so the room list can refresh), then the removed room's dialog closes; a failure is shown.
 */
public class RoomRemovedAction extends ThreadSafeAction {
    public final RoomAdminFlow.RoomAdminContent content;

    public RoomRemovedAction(RoomAdminFlow.RoomAdminContent content) {
        this.content = content;
    }

    @Override
    public void handleDone() {
        RoomAdminFlow.RoomAdminContent.getListener(this.content).onClosed();
        RoomAdminFlow.RoomAdminContent.getDialog(this.content).close();
    }

    @Override
    public void handleError(Exception e) {
        Dialogs.showError(e);
    }
}
