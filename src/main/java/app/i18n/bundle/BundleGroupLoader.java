/*
 * Turns a group load into one result. When the shared root load finishes, it gathers each
 * per-locale bundle from its holder and merges them into one MessageBundle2. It stores that bundle
 * in the target holder and passes it to the callback. Progress and errors go straight through to
 * the callback.
 */
package app.i18n.bundle;

import app.loader2.Loader2;
import app.render.task.Action;
import app.render.task.Callback;

public final class BundleGroupLoader extends Action {
    public final Callback callback;
    public final Loader2.Holder[] bundles;
    public final Loader2.Holder target;

    public BundleGroupLoader(final Callback callback, final Loader2.Holder[] bundles, final Loader2.Holder target) {
        this.callback = callback;
        this.bundles = bundles;
        this.target = target;
    }

    @Override
    public void onProgress(final float progress) {
        callback.onProgress(progress);
    }

    @Override
    public void onDone() {
        final MessageBundle[] loaded = new MessageBundle[bundles.length];
        for (int i = 0; i < bundles.length; i++) loaded[i] = (MessageBundle) bundles[i].value;
        target.value = MessageBundle2.of(loaded);
        callback.onSuccess(target.value);
    }

    @Override
    public void onError(final Exception error) {
        callback.onError(error);
    }
}
