/*
 * When this step succeeds, it passes a CallbackForwarder to the owning GameSession's runAfter, so
 * the callback's onDone is reached through that path. Errors go straight to the callback.
 */
package app.game.session;

import app.render.task.Action;

public class ChainedTask extends Action {
    public final GameSession owner;
    public final Action callback;

    public ChainedTask(GameSession owner, Action callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        this.owner.runAfter(new CallbackForwarder(this));
    }

    @Override
    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
