/*
 * Merges the results of a batch of bundle reads into one array of entries, keeping only the bundle
 * with the latest snapshot for each id. The same merge runs on success and after a logged error,
 * so the callback still receives whatever reads produced.
 */
package app.sync.bundle;

import app.loader2.Loader2;
import app.logging.Logs;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.StorageFile;
import java.util.ArrayList;
import java.util.List;

public class DigestTask extends Action.ThreadSafeAction {

    public final BundleProvider store;
    public final Loader2.ResultHolder[] bundles;
    public final List<StorageFile> files;
    public final Callback callback;

    public DigestTask(BundleProvider store, Loader2.ResultHolder[] bundles, List<StorageFile> files, Callback callback) {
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
            // Reads that produced no bundle, such as files with a foreign header, leave null here
            // and are dropped.
            if (bundles[i].value == null) {
                continue;
            }

            boolean newVal = true;
            for (int j = 0; j < results.size(); j++) {
                Bundle2 sf = (Bundle2) bundles[i].value;

                if (sf.id().equals(results.get(j).getBundle().id())) {
                    newVal = false;

                    // Only a strictly later snapshot replaces the kept entry, so on a tie the
                    // earlier file wins; e.g. files A then B with the same id, B newer, leave B in
                    // A's slot.
                    if (sf.getSnapshot().isAfter(results.get(j).getBundle().getSnapshot())) {
                        results.set(j, new BundleEntry<>(store, files.get(i), (Bundle2) bundles[i].value));
                    }
                }
            }

            if (newVal) {
                results.add(new BundleEntry<>(store, files.get(i), (Bundle2) bundles[i].value));
            }
        }

        // The order of the array follows the first appearance of each id among the files.
        callback.onSuccess(results.toArray(new BundleEntry[results.size()]));
    }

    public void handleError(Exception exc) {
        Logs.error("Error parsing bundle digests.", exc);
        computeDigests();
    }
}
