/*
 * Passes room-data loading through to next, forwarding progress values unchanged. On success, a
 * non-null RoomData is first set on the RoomClient that owner.findCached returns for the data's
 * owner id, so that client holds the new data before next is told; next also receives a null
 * result.
 */
package app.lair.room;

import app.cache.entry.RoomData;
import app.game.session.RoomClient;
import app.render.task.Callback;

public class MatchUpdateCallback extends Callback<RoomData> {
    public final RoomGateway owner;
    public final Callback next;

    public MatchUpdateCallback(RoomGateway owner, Callback next)
    {
        this.owner = owner;
        this.next = next;
    }

    @Override
    public void onProgress(float progress) {
        this.next.onProgress(progress);
    }

    @Override
    public void onSuccess(RoomData cachedAspect) {
        //hand the room data to the cached client of its owner, if there is one
        if (cachedAspect != null) {
            RoomClient client = owner.findCached(cachedAspect.getOwnerId());
            if (client != null)
                client.setRoom(cachedAspect);
        }
        next.onSuccess(cachedAspect);
    }

    @Override
    public void onError(Exception e) {
        next.onError(e);
    }
}
