/*
 * Deferred worker that deletes one temporary file, logging at debug level if the delete fails.
 */
package app.film;

import app.logging.Logs;
import app.render.task.DelayedWorker;
import app.storage.StorageFile;

public class TuneDeleteTask extends DelayedWorker {
    public final Tune.ByteTune tune;
    public final StorageFile file;

    public TuneDeleteTask(Tune.ByteTune tune, StorageFile file) {
        this.tune = tune;
        this.file = file;
    }

    @Override
    public void onReady() {
        try {
            file.delete();
        } catch (Exception e) {
            Logs.debug("Error deleting file \"" + file + "\".", e);
        }
    }
}
