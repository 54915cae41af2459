/*
 * Finishes an asynchronous bundle load. Progress and errors pass straight to the wrapped callback,
 * and on completion the loaded text becomes a MessageBundle for the stored locale. The result
 * holder is the one loadMessages returned to its caller, so its value is set here before the
 * callback hears of success.
 */
package app.i18n.bundle;

import app.loader2.Loader2;
import app.locale.AppLocale;
import app.cache.PropertyStore;
import app.render.task.Action;
import app.render.task.Callback;

public final class BundleLoadCallback extends Action.ThreadSafeAction {
    public final Callback delegate;
    public final Loader2.Holder sourceHolder;
    public final Loader2.Holder resultHolder;
    public final AppLocale locale;

    public BundleLoadCallback(Callback callback, Loader2.Holder sourceHolder, Loader2.Holder resultHolder, AppLocale appLocale) {
        this.delegate = callback;
        this.sourceHolder = sourceHolder;
        this.resultHolder = resultHolder;
        this.locale = appLocale;
    }

    @Override
    public void handleProgress(float progress) {
        this.delegate.onProgress(progress);
    }

    @Override
    public void handleDone() {
        PropertyStore propertyStore;
        // sourceHolder is null when loadMessages found no file; otherwise its value is read as the
        // file text.
        if (this.sourceHolder != null) {
            propertyStore = PropertyStore.parse((String) this.sourceHolder.value);
        } else {
            // No bundle file was found: use an empty store
            propertyStore = new PropertyStore();
        }
        this.resultHolder.value = new MessageBundle(this.locale, propertyStore);
        this.delegate.onSuccess(this.resultHolder.value);
    }

    @Override
    public void handleError(Exception e) {
        this.delegate.onError(e);
    }
}
