/*
 * Carries the root load's outcome into Loader's shared static state. Progress is fanned out to the
 * queued listeners. Completion or failure records ready and error under Loader's lock, detaches
 * the listener list, then notifies each detached listener outside the lock.
 */
package app.loader2;

import app.render.task.Action;

import java.util.List;

public class LoadCallback extends Action {

    public final LoadTask task;

    public LoadCallback(final LoadTask task) {
        super();

        this.task = task;
    }

    @Override
    public void onProgress(float amount) {
        // Progress is forwarded while holding the lock, so listener onProgress code runs locked.
        synchronized (Loader.getLock()) {
            if (Loader.getListeners() != null) {
                for (int i = 0; i < Loader.getListeners().size(); i++) {
                    ((Action) Loader.getListeners().get(i)).onProgress(amount);
                }
            }
        }
    }

    @Override
    public void onDone() {
        List<Action> localListeners = null;

        synchronized (Loader.getLock()) {
            // Setting ready before detaching makes later addListener calls answer immediately
            // instead of queuing onto a list that is no longer read.
            Loader.setReady(true);
            Loader.setError((Exception) null);

            if (Loader.getListeners() != null) {
                localListeners = Loader.getListeners();
                Loader.setListeners((List<Action>) null);
            }
        }

        // Listeners run after the lock is released, so they can call back into Loader without
        // waiting on it.
        if (localListeners != null) {
            for (int i = 0; i < localListeners.size(); i++) {
                localListeners.get(i).onDone();
            }
        }
    }

    @Override
    public void onError(Exception exception) {
        List<Action> localListeners = null;

        synchronized (Loader.getLock()) {
            Loader.setReady(false);

            Loader.setError(exception);

            if (Loader.getListeners() != null) {
                localListeners = Loader.getListeners();
                Loader.setListeners((List<Action>) null);
            }
        }

        if (localListeners != null) {
            for (int i = 0; i < localListeners.size(); i++) {
                localListeners.get(i).onError(exception);
            }
        }
    }

}
