/*
 * Combines a SaveStore batch of read results into one entry array, keeping for each bundle id only
 * the bundle whose snapshot is latest. A logged error leads to the same merge, so the callback
 * always gets the entries that were decoded.
 */
package app.sync.bundle;

import app.loader2.Loader2;
import app.logging.Logs;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.StorageFile;
import java.util.ArrayList;
import java.util.List;

public class ModDigestTask extends Action.ThreadSafeAction {

    public final SaveStore store;
    public final Loader2.ResultHolder[] bundles;
    public final List<StorageFile> files;
    public final Callback callback;

    public ModDigestTask(SaveStore store, Loader2.ResultHolder[] bundles, List<StorageFile> files, Callback callback) {
        this.store = store;
        this.bundles = bundles;
        this.files = files;
        this.callback = callback;
    }

    public void handleDone() {
        computeDigests();
    }

    public final void computeDigests() {
        List<BundleEntry> results = new ArrayList<>(bundles.length);

        for (int i = 0; i < bundles.length; i++) {
            // Empty holders, for example from a header mismatch, produce no entry.
            if (bundles[i].value == null) {
                continue;
            }

            boolean newVal = true;
            for (int j = 0; j < results.size(); j++) {
                Bundle2 sf = (Bundle2) bundles[i].value;

                if (sf.id().equals(results.get(j).getBundle().id())) {
                    newVal = false;

                    // Replacement needs a strictly later snapshot, so with equal snapshots the
                    // file met first stays; e.g. C then D sharing an id, D newer, put D where C
                    // was.
                    if (sf.getSnapshot().isAfter(results.get(j).getBundle().getSnapshot())) {
                        results.set(j, new BundleEntry<>(store, files.get(i), (Bundle2) bundles[i].value));
                    }
                }
            }

            if (newVal) {
                results.add(new BundleEntry<>(store, files.get(i), (Bundle2) bundles[i].value));
            }
        }

        // Entries appear in the order their ids were first seen among the files.
        callback.onSuccess(results.toArray(new BundleEntry[results.size()]));
    }

    public void handleError(Exception exc) {
        Logs.error("Error parsing bundle digests.", exc);
        computeDigests();
    }
}
