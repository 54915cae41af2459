/*
 * Forwards room data, together with the stored gateway and the caller's callback, to
 * RoomClient.createRoom. The caller's callback hears about success only through createRoom, while
 * an error here goes straight to it.
 */
package app.game.session;

import app.cache.entry.RoomData;
import app.lair.room.RoomGateway;
import app.render.task.Callback;

public final class DetailForwardCallback extends Callback<RoomData> {
    public final RoomGateway gateway;
    public final Callback callback;

    public DetailForwardCallback(final Callback callback, final RoomGateway gateway) {
        this.callback = callback;
        this.gateway = gateway;
    }

    @Override
    public void onSuccess(final RoomData roomData) {
        RoomClient.createRoom(callback, gateway, roomData);
    }

    @Override
    public void onError(final Exception ex) {
        callback.onError(ex);
    }
}
