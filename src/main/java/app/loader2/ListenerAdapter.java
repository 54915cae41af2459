/*
 * Reports one child load's progress into its Loader2 owner. On success it first passes the result
 * to an optional Loader2.Callback and then records it on the owner.
 */
package app.loader2;

import app.render.task.Callback;

public class ListenerAdapter extends Callback {

    public float progress = 0.0f;

    public final Loader2 owner;
    public final Loader2.Callback callback;

    public ListenerAdapter(final Loader2 owner, final Loader2.Callback callback) {
        super();

        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onProgress(float amount) {
        synchronized (owner.lock) {
            // Adds only the change since this listener's last report, so reports of 0.3 and then
            // 1.0 add 0.3 and then 0.7, summing to 1.0.
            Loader2.setProgress(owner, Loader2.getProgress(owner) + (amount - progress));

            progress = amount;
        }

        owner.update();
    }

    @Override
    public void onSuccess(Object object) {
        if (callback != null) {
            callback.accept(object);
        }

        onProgress(1.0f);

        owner.addResult(object);
    }

    @Override
    public void onError(Exception exception) {
        onProgress(1.0f);
        owner.addError(exception);
    }

}
