package app.map.download;

import app.cache.Settings2;
import app.loader2.Loader2;
import app.locale.AppLocale;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.StorageFile;

/**
 * Runs once the stored preferences file has loaded. It reads the file's values into the
 * preferences, then passes them to the callback.
 */
public final class PreferencesLoader extends Action {

    public final Preferences2 prefs;
    public final StorageFile file;
    public final AppLocale[] locales;
    public final Loader2.Holder<Settings2> ticket;
    public final Loader2.Holder holder;
    public final Callback callback;

    public PreferencesLoader(Preferences2 prefs, StorageFile file, AppLocale[] locales,
            Loader2.Holder<Settings2> ticket, Loader2.Holder holder, Callback callback) {
        this.prefs = prefs;
        this.file = file;
        this.locales = locales;
        this.ticket = ticket;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        Preferences2.loadInto(prefs, file, locales, ticket.value);
        holder.value = prefs;
        callback.onSuccess(holder.value);
    }

    @Override
    public void onError(Exception error) {
        callback.onError(error);
    }
}
