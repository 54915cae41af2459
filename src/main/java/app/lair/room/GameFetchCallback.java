/*
 * Takes the RoomClient produced by an earlier step and asks it to connect to the room with the
 * stored Location options. The reply lands in GameStateCallback, which reads next through this
 * object's parent field; errors before that go to next.
 */
package app.lair.room;

import app.game.model.Location;
import app.game.session.RoomClient;
import app.render.task.Callback;

public class GameFetchCallback extends Callback {
    public final RoomGateway owner;
    public final Callback next;
    public final Location options;

    public GameFetchCallback(RoomGateway owner, Callback next, Location options)
    {
        this.owner = owner;
        this.next = next;
        this.options = options;
    }

    @Override
    public void onSuccess(Object client) {
        requestState((RoomClient) client);
    }

    public void requestState(RoomClient listener) {
        // The same client is given to GameStateCallback so that it can build the room task from
        // the returned page.
        listener.connectRoom(new GameStateCallback(this, listener), options);
    }

    @Override
    public void onError(Exception e) {
        next.onError(e);
    }
}
