/*
 * Last link of SubscribeCallback's chain: the loaded result is cast to MatchSession and forwarded,
 * like any error, to the parent's next callback.
 */
package app.lair.room;

import app.game.session.MatchSession;
import app.render.task.Callback;

public class ResultCallback2 extends Callback {
    public final SubscribeCallback parent;

    public ResultCallback2(SubscribeCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((MatchSession) result);
    }

    public void handleResult(MatchSession result) {
        parent.next.onSuccess(result);
    }

    @Override
    public void onError(Exception e) {
        parent.next.onError(e);
    }
}
