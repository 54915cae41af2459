/*
 * Merges the per-request lists held in result holders into one list once the owning loader
 * finishes, then passes that list, or the loader's error, to the caller's callback.
 */
package app.cash.store;

import app.id.IdList;
import app.loader2.Loader2;
import app.render.task.Action;
import app.render.task.Callback;

public class CashMergeTask extends Action {
    public final Callback callback;
    public final CashStore store;
    public final Loader2.ResultHolder[] results;

    public CashMergeTask(CashStore store, Loader2.ResultHolder[] results, Callback callback) {
        this.store = store;
        this.results = results;
        this.callback = callback;
    }

    /** Concatenates all partial lists that arrived into one list and hands it to the callback. */
    @Override
    public void onDone() {
        // The first pass sizes the merged list so it is allocated once. Holders whose value is
        // null (no list arrived) add nothing and are skipped again in the copy.
        int totalEntries = 0;
        for (int i = 0; i < this.results.length; i++) {
            if (this.results[i].value != null) {
                totalEntries = (int) (((long) totalEntries) + ((IdList) this.results[i].value).size());
            }
        }
        IdList merged = new IdList(totalEntries);
        // The second pass copies entries in holder order, so merged order follows the request
        // array, not arrival order. For example, holders holding 2 entries, null and 3 entries
        // give 5 entries: the two, then the three.
        for (int i2 = 0; i2 < this.results.length; i2++) {
            if (this.results[i2].value != null) {
                for (int k = 0; ((long) k) < ((IdList) this.results[i2].value).size(); k++) {
                    merged.add(((IdList) this.results[i2].value).get((long) k));
                }
            }
        }
        this.callback.onSuccess(merged);
    }

    @Override
    public void onError(Exception exception) {
        this.callback.onError(exception);
    }
}
