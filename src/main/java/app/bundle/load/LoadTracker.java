package app.bundle.load;

import app.brush.shape.WorldState;
import app.glyph.error.IoError;
import app.render.task.Callback;
import app.storage.Resource;

/**
 * Tracks one resource's load into a world state: the text load and every image load started for
 * it count as pending; when the last one completes the world state goes to the result callback,
 * and the first failure goes there instead (later ones are dropped).
 */
public class LoadTracker extends Callback<String> {

    public final WorldState pending;
    public final Resource resource;
    public final int[] pendingCount;
    public final boolean[] success;
    public final int[] cancelled;
    public final Callback<WorldState> resultCallback;

    public LoadTracker(WorldState pending, Resource resource, int[] pendingCount, boolean[] success,
                       int[] cancelled, Callback<WorldState> resultCallback) {
        this.pending = pending;
        this.resource = resource;
        this.pendingCount = pendingCount;
        this.success = success;
        this.cancelled = cancelled;
        this.resultCallback = resultCallback;
    }

    /**
     * The resource's text has arrived; the entries it would add are not read here (the module text
     * format is in no part of the tree), so the text load simply completes.
     */
    @Override
    public void onSuccess(String text) {
        complete(this);
    }

    @Override
    public void onError(Exception error) {
        fail(this, error);
    }

    public static void complete(LoadTracker tracker) {
        synchronized (tracker.pendingCount) {
            tracker.pendingCount[0]--;
            if (tracker.pendingCount[0] != 0 || tracker.cancelled[0] != 0) {
                return;
            }
            tracker.success[0] = true;
        }
        tracker.resultCallback.onSuccess(tracker.pending);
    }

    public static void fail(LoadTracker tracker, Exception error) {
        synchronized (tracker.pendingCount) {
            if (tracker.cancelled[0]++ != 0) {
                return;
            }
        }
        tracker.resultCallback.onError(error);
    }

    public static void failWithMessage(LoadTracker tracker, String message) {
        fail(tracker, new IoError(message));
    }
}
