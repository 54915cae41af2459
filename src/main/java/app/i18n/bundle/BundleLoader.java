/*
 * Receives the result of loading one locale's bundle file, wraps it as a MessageBundle2 in the
 * target holder and forwards it to the outer callback, relaying progress as it arrives.
 */
package app.i18n.bundle;

import app.loader2.Loader2;
import app.locale.AppLocale;
import app.logging.Logs;
import app.render.task.Callback;
import app.storage.StorageFile;

public final class BundleLoader extends Callback<MessageBundle> {
    public final Callback callback;
    public final Loader2.Holder target;
    public final StorageFile source;
    public final String bundleName;
    public final AppLocale locale;
    public final String baseName;

    public BundleLoader(final Callback callback, final Loader2.Holder target, final StorageFile source, final String bundleName, final AppLocale locale, final String baseName) {
        this.callback = callback;
        this.target = target;
        this.source = source;
        this.bundleName = bundleName;
        this.locale = locale;
        this.baseName = baseName;
    }

    @Override
    public void onProgress(final float progress) {
        callback.onProgress(progress);
    }

    @Override
    public void onSuccess(final MessageBundle value) {
        target.value = MessageBundle2.of(value);
        callback.onSuccess(target.value);
    }

    @Override
    public void onError(final Exception exception) {
        // A failed load is logged and replaced by the empty default bundle, then reported as
        // success, so the outer callback's onError is never called from here.
        Logs.info("Error loading " + source.getType().getScheme() + source.getPath() + bundleName + "_" + locale.toUnderscoreTag(false) + "." + baseName + " (using default).");
        target.value = MessageBundle2.DEFAULT;
        callback.onSuccess(target.value);
    }

}
