/*
 * Caches every checkpoint of a fetched player game list under its location, but only when the list
 * was requested for the client's current user, then forwards the list or error unchanged.
 */
package app.game.session;

import app.account.status.User;
import app.game.model.Checkpoint;
import app.id.IdList;
import app.render.task.Callback;

public class PlayerGamesCallback extends Callback<IdList<Checkpoint, Checkpoint.CheckpointKey>> {

    public final RoomClient room;
    public final User player;
    public final Callback next;

    public PlayerGamesCallback(RoomClient roomClient, User player2, Callback inner) {
        this.room = roomClient;
        this.player = player2;
        this.next = inner;
    }

    @Override
    public void onSuccess(IdList<Checkpoint, Checkpoint.CheckpointKey> games) {
        // The owner check is made once for the whole list. For example, a three-entry list fetched
        // for another player adds none of its entries to the cache, yet all three still reach the
        // caller.
        if (this.player.equals(this.room.getUser())) {
            for (long i = 0; i < games.size(); i++) {
                Checkpoint pair = games.get(i);
                RoomClient.getCache(this.room).put(pair.getLocation(), pair);
            }
        }
        this.next.onSuccess(games);
    }

    @Override
    public void onError(Exception exception) {
        this.next.onError(exception);
    }
}
