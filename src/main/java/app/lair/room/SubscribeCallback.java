/*
 * Casts the success result to a GameSession and calls its load with a ResultCallback2, which sends
 * the loaded MatchSession on to next; errors raised before loading go to next directly.
 */
package app.lair.room;

import app.game.session.GameSession;
import app.render.task.Callback;

public class SubscribeCallback extends Callback {
    public final RoomGateway owner;
    public final Callback next;

    public SubscribeCallback(RoomGateway owner, Callback next)
    {
        this.owner = owner;
        this.next = next;
    }

    @Override
    public void onSuccess(Object result) {
        subscribe((GameSession) result);
    }

    public void subscribe(GameSession turn) {
        turn.load(new ResultCallback2(this));
    }

    @Override
    public void onError(Exception e) {
        next.onError(e);
    }
}
