/*
 * Counts finished extra English uploads and completes the parent upload once the count reaches the
 * number of pending locales.
 */
package app.ui.translation;

import app.logging.Logs;
import app.render.task.Action.ThreadSafeAction;

import java.util.List;

public class UploadExtraTask extends ThreadSafeAction {
    public final LocaleUploadTask task;
    public final int[] counter;
    public final List pending;

    public UploadExtraTask(LocaleUploadTask localeUploadTask, int[] counter, List pending) {
        this.task = localeUploadTask;
        this.counter = counter;
        this.pending = pending;
    }

    public void handleDone() {
        ++this.counter[0];
        // The comparison is against the full pending list, so completion needs every extra upload
        // to have reported.
        if(this.counter[0] >= this.pending.size()) {
            UploadCallback.complete(this.task.owner);
        }

    }

    /**
     * A failed extra upload is logged and then passed to onDone instead of failing the whole
     * upload.
     */
    public void handleError(Exception e) {
        Logs.error("Error uploading extra locale.", e);
        this.onDone();
    }
}
