package app.games.status;

import app.game.session.RoomClient;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

/**
 * Hands the loaded room client to the admin content's listener, or shows the error.
 */
public class AdminLoadCallback extends Callback.Base<RoomClient> {
    public final RoomAdminFlow.RoomAdminContent content;

    public AdminLoadCallback(RoomAdminFlow.RoomAdminContent content) {
        this.content = content;
    }

    @Override
    public void onSuccess(RoomClient client) {
        RoomAdminFlow.RoomAdminContent.getListener(this.content).onWindowChanged(client);
    }

    @Override
    public void onError(Exception e) {
        Dialogs.showError(e);
    }
}
