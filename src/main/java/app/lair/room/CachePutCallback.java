/*
 * Records each successfully loaded RoomClient in owner.pendingLoads under its room id while
 * holding owner.lock, then forwards the same client to next; errors go to next unchanged.
 */
package app.lair.room;

import app.game.session.RoomClient;
import app.render.task.Callback;

public class CachePutCallback extends Callback {
    public final RoomGateway owner;
    public final Callback next;

    public CachePutCallback(RoomGateway owner, Callback next)
    {
        this.owner = owner;
        this.next = next;
    }

    @Override
    public void onSuccess(Object client) {
        putInCacheAgain((RoomClient) client);
    }

    //register the client under its room id, then pass it on
    public void putInCacheAgain(RoomClient client) {
        synchronized (owner.lock) {
            owner.pendingLoads.put(client.getRoom().id(), client);
        }
        next.onSuccess(client);
    }

    @Override
    public void onError(Exception e) {
        next.onError(e);
    }
}
