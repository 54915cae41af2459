/*
 * Passes the result on to the wrapped ChainedTask's callback. ChainedTask hands this to its
 * owner's runAfter once its own step succeeds.
 */
package app.game.session;

import app.render.task.Action;

public class CallbackForwarder extends Action {
    public final ChainedTask wrapped;

    public CallbackForwarder(ChainedTask wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void onDone() {
        this.wrapped.callback.onDone();
    }

    @Override
    public void onError(Exception error) {
        this.wrapped.callback.onError(error);
    }
}
