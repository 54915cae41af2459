/*
 * Caches one fetched checkpoint under its room location when it was requested for the client's
 * current user, then passes the result or error on unchanged to the wrapped callback.
 */
package app.game.session;

import app.account.status.User;
import app.game.model.Checkpoint;
import app.game.model.Location;
import app.render.task.Callback;

public class MoveResultCallback extends Callback<Checkpoint> {

    public final RoomClient room;
    public final User player;
    public final Location gameId;
    public final Callback next;

    public MoveResultCallback(RoomClient roomClient, User player2, Location gameId2, Callback inner) {
        this.room = roomClient;
        this.player = player2;
        this.gameId = gameId2;
        this.next = inner;
    }

    @Override
    public void onSuccess(Checkpoint pair) {
        // A checkpoint fetched for another player is still delivered but not cached, so the cache
        // holds only entries whose player matched the current user at delivery time.
        if (this.player.equals(this.room.getUser())) {
            RoomClient.getCache(this.room).put(this.gameId, pair);
        }
        this.next.onSuccess(pair);
    }

    @Override
    public void onError(Exception exception) {
        this.next.onError(exception);
    }
}
