package app.games.status;

import app.game.session.RoomClient;

/**
 * Passes the admin content's events on to the flow's callback; dropped while the flow has none
 * (RoomAdminFlow attaches this before its callback is set).
 */
public class RoomAdminListenerForwarder implements RoomAdminFlow.RoomAdminBase.RoomAdminCallbacks {
    public final RoomAdminFlow flow;

    public RoomAdminListenerForwarder(RoomAdminFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onClosed() {
        if (RoomAdminFlow.getCallback(this.flow) != null) {
            RoomAdminFlow.getCallback(this.flow).onDone();
        }
    }

    @Override
    public void onWindowChanged(RoomClient client) {
        if (RoomAdminFlow.getCallback(this.flow) != null) {
            RoomAdminFlow.getCallback(this.flow).onResult(client);
        }
    }
}
