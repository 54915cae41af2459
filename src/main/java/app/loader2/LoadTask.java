/*
 * Runs after a delay and creates the root loader. It hands the root's first child to the
 * Loader.Callback and only then attaches the LoadCallback that reports completion.
 */
package app.loader2;

import app.render.task.DelayedWorker;

public final class LoadTask extends DelayedWorker {

    public final Loader.Callback callback;

    public LoadTask(final long delay, final Loader.Callback callback) {
        super(delay);

        this.callback = callback;
    }

    @Override
    public void onReady() {
        final Loader2.RootLoader root = Loader2.RootLoader.createRoot();

        callback.onLoaded(root.createChild());

        root.attachCallDone(new LoadCallback(this));
    }
}
