/*
 * Counts one action's progress toward a Loader2 owner. When the action finishes it completes that
 * share and either marks the owner completed or records the error.
 */
package app.loader2;

import app.render.task.Action;

public class ProgressListener extends Action {

    public float progress = 0.0f;

    public final Loader2 owner;

    public ProgressListener(final Loader2 owner) {
        super();

        this.owner = owner;
    }

    @Override
    public void onProgress(float amount) {
        synchronized (owner.lock) {
            Loader2.setProgress(owner, Loader2.getProgress(owner) + (amount - progress));

            progress = amount;
        }

        owner.update();
    }

    @Override
    public void onDone() {
        // Forcing 1.0 adds whatever part of this share was not yet reported.
        onProgress(1.0f);
        owner.markCompleted();
    }

    @Override
    public void onError(Exception exception) {
        onProgress(1.0f);
        owner.addError(exception);
    }

}
