/*
 * Stores the RoomClient it is given in owner.pendingLoads under the client's room id, synchronized
 * on owner.lock, then passes the client on to next; failures are forwarded to next as they are.
 */
package app.lair.room;

import app.game.session.RoomClient;
import app.render.task.Callback;

public class CacheStoreCallback extends Callback {
    public final RoomGateway owner;
    public final Callback next;

    public CacheStoreCallback(RoomGateway owner, Callback next)
    {
        this.owner = owner;
        this.next = next;
    }

    @Override
    public void onSuccess(Object client) {
        putInCache((RoomClient) client);
    }

    //register the client under its room id, then pass it on
    public void putInCache(RoomClient client) {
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
