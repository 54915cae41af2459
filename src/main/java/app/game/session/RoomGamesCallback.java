/*
 * Caches those checkpoints from a batch fetch whose owner matches the client's current user, then
 * passes the full list, or any error, to the wrapped callback.
 */
package app.game.session;

import app.game.model.Checkpoint;
import app.id.IdList;
import app.render.task.Callback;

public class RoomGamesCallback extends Callback<IdList<Checkpoint, Checkpoint.CheckpointKey>> {

    public final RoomClient room;
    public final Callback next;

    public RoomGamesCallback(RoomClient roomClient, Callback inner) {
        this.room = roomClient;
        this.next = inner;
    }

    @Override
    public void onSuccess(IdList<Checkpoint, Checkpoint.CheckpointKey> games) {
        for (long i = 0; i < games.size(); i++) {
            Checkpoint pair = games.get(i);
            // Unlike PlayerGamesCallback, ownership is checked per entry, because the keys given
            // to fetchRoomGames can name different players.
            if (pair.getMeta().equals(this.room.getUser())) {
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
