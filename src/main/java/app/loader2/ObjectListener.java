/*
 * Reports one object load into a Loader2 owner. Its progress counts as the increase over its
 * previous report, and its share is completed with 1.0 before the result or error is recorded on
 * the owner.
 */
package app.loader2;

import app.render.task.Callback;

public class ObjectListener extends Callback {

    public float progress = 0.0f;

    public final Loader2 owner;
    public final Loader2.ResultHolder callback;

    public ObjectListener(final Loader2 owner, final Loader2.ResultHolder callback) {
        super();

        this.owner = owner;
        this.callback = callback;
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
    public void onSuccess(Object object) {
        if (callback != null) {
            ((Loader2.ResultHolder) null).deliver(callback, object);
        }

        // The full share is counted before addResult, so the owner's total already includes this
        // load when the result is added.
        onProgress(1.0f);

        owner.addResult(object);
    }

    @Override
    public void onError(Exception exception) {
        onProgress(1.0f);
        owner.addError(exception);
    }

}
