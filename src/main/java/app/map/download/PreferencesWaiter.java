package app.map.download;

import app.loader2.Loader2;
import app.locale.AppLocale;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.StorageFile;

/**
 * Runs when there is no stored preferences file. The preferences start from their defaults and
 * keep the file they will be saved to, then are passed to the callback.
 */
public final class PreferencesWaiter extends Action {

    public final Preferences2 prefs;
    public final StorageFile file;
    public final AppLocale[] locales;
    public final Loader2.Holder holder;
    public final Callback callback;

    public PreferencesWaiter(Preferences2 prefs, StorageFile file, AppLocale[] locales,
            Loader2.Holder holder, Callback callback) {
        this.prefs = prefs;
        this.file = file;
        this.locales = locales;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        Preferences2.loadInto(prefs, file, locales, null);
        holder.value = prefs;
        callback.onSuccess(holder.value);
    }

    @Override
    public void onError(Exception error) {
        callback.onError(error);
    }
}
