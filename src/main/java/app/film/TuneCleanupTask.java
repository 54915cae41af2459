/*
 * Completion handler for ByteTune's temporary-file write. Under the tune's lock, it either takes
 * the file and passes it to each waiting request, or deletes it when the tune was fully released
 * meanwhile.
 */
package app.film;

import app.glyph.error.GeneralError;
import app.logging.Logs;
import app.render.task.Action;
import app.storage.StorageFile;

public class TuneCleanupTask extends Action {
    public final Tune.ByteTune tune;
    public final StorageFile file;

    public TuneCleanupTask(Tune.ByteTune tune, StorageFile file) {
        this.tune = tune;
        this.file = file;
    }

    @Override
    public void onDone() {
        synchronized (tune.lock) {
            if (tune.refCount > 0) {
                // When an earlier write has already set tune.file, this copy is deleted and the
                // waiting requests get the existing file.
                if (tune.file == null) {
                    tune.file = file;
                } else {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        Logs.debug("Error deleting file \"" + file + "\".", e);
                    }
                }
                for (int i = 0; i < tune.pending.size(); i++) {
                    tune.pending.get(i).onSuccess(tune.file);
                }
                tune.pending.clear();
            } else {
                try {
                    file.delete();
                } catch (Exception e) {
                    Logs.debug("Error deleting file \"" + file + "\".", e);
                }
                for (int i = 0; i < tune.pending.size(); i++) {
                    tune.pending.get(i).onError(new GeneralError("Already released."));
                }
                tune.pending.clear();
            }
        }
    }

    /**
     * Marks the tune ready so later requests load from the bytes; each queued callback's onError
     * is called, and the sound and music callbacks fall back to the bytes there.
     */
    @Override
    public void onError(Exception error) {
        synchronized (tune.lock) {
            tune.ready = true;
            for (int i = 0; i < tune.pending.size(); i++) {
                tune.pending.get(i).onError(error);
            }
            tune.pending.clear();
        }
    }
}
