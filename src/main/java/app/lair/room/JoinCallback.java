/*
 * First step of a join chain: the success result is cast to a RoomClient and connected to the room
 * with the stored options, continuing in GameLookupCallback. next and matchRef stay here for the
 * later steps, which read them through their parent field; errors go to next.
 */
package app.lair.room;

import app.game.model.GameAddress;
import app.game.model.Location;
import app.game.session.RoomClient;
import app.render.task.Callback;

public class JoinCallback extends Callback {
    public final RoomGateway owner;
    public final Callback next;
    public final GameAddress matchRef;
    public final Location options;

    public JoinCallback(RoomGateway owner, Callback next, GameAddress matchRef, Location options)
    {
        this.owner = owner;
        this.next = next;
        this.matchRef = matchRef;
        this.options = options;
    }

    @Override
    public void onSuccess(Object client) {
        requestInfo((RoomClient) client);
    }

    public void requestInfo(RoomClient listener) {
        // A result that is not a RoomClient makes the cast in onSuccess throw before this call is
        // reached.
        listener.connectRoom(new GameLookupCallback(this, listener), options);
    }

    @Override
    public void onError(Exception e) {
        next.onError(e);
    }
}
