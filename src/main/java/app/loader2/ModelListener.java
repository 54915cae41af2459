/*
 * Tracks one model load for a Loader2 owner. The loaded value is stored in a Loader2.Holder before
 * the owner's progress and results are updated, and failures are wrapped in an IoError naming the
 * DataSource.
 */
package app.loader2;

import app.glyph.error.IoError;
import app.render.task.Callback;
import app.storage.DataSource;

public class ModelListener extends Callback {

    public float progress = 0.0f;

    public final Loader2 owner;
    public final Loader2.Holder holder;
    public final DataSource description;

    public ModelListener(final Loader2 owner, final Loader2.Holder holder, final DataSource description) {
        super();

        this.owner = owner;
        this.holder = holder;
        this.description = description;
    }

    @Override
    public void onProgress(float amount) {
        synchronized (owner.lock) {
            // Only the increase since the previous report is added, e.g. reports of 0.4 and then
            // 1.0 contribute 0.4 and then 0.6.
            Loader2.setProgress(owner, Loader2.getProgress(owner) + (amount - progress));

            progress = amount;
        }

        owner.update();
    }

    @Override
    public void onSuccess(Object value) {
        holder.value = value;

        onProgress(1.0f);

        owner.addResult(value);
    }

    @Override
    public void onError(Exception exception) {
        onProgress(1.0f);
        owner.addError(new IoError(exception, "Error loading " + description));
    }

}
