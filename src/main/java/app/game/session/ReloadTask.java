/*
 * Completes JoinCallback's chain by passing the owner's client to the owner's callback on success,
 * or the exception on failure.
 */
package app.game.session;

import app.render.task.Action;

public class ReloadTask extends Action {
    public final JoinCallback owner;

    public ReloadTask(final JoinCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        owner.callback.onSuccess(owner.client);
    }

    @Override
    public void onError(final Exception ex) {
        owner.callback.onError(ex);
    }
}
