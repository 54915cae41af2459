/*
 * Continues a room join: once the entry record arrives it is applied to the client, the gateway
 * loads the room if it is not already present, and a ReloadTask then reports the client to the
 * caller's callback. Any failure goes to the caller's callback.
 */
package app.game.session;

import app.cache.entry.EntryRecord;
import app.cache.entry.RoomData;
import app.lair.room.RoomGateway;
import app.render.task.Callback;

public final class JoinCallback extends Callback<EntryRecord> {
    public final RoomClient client;
    public final RoomGateway gateway;
    public final Callback callback;
    public final RoomData roomData;

    public JoinCallback(final RoomClient client, final RoomGateway gateway, final Callback callback, final RoomData roomData) {
        this.client = client;
        this.gateway = gateway;
        this.callback = callback;
        this.roomData = roomData;
    }

    @Override
    public void onSuccess(final EntryRecord entry) {
        RoomClient.applyEntry(client, entry);
        // ReloadTask reads this callback's client and callback fields, so both must stay set until
        // the load finishes.
        gateway.loadIfAbsent(new ReloadTask(this), roomData.id());
    }

    @Override
    public void onError(final Exception ex) {
        callback.onError(ex);
    }
}
