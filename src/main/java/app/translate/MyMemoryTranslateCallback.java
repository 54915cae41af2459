/*
 * Receives a string from a preliminary request and stores it in the translator's ip field. It then
 * restarts doTranslate with the arguments saved in its fields, so the repeated call sees the
 * stored value. Errors are passed to the caller's callback unchanged, without wrapping.
 */
package app.translate;

import app.locale.AppLocale;
import app.render.task.Callback;

public class MyMemoryTranslateCallback extends Callback<String> {
    public final MyMemoryTranslator translator;
    public final Callback callback;
    public final String text;
    public final AppLocale fromLang;
    public final AppLocale toLang;
    public final boolean force;

    public MyMemoryTranslateCallback(final MyMemoryTranslator translator, final Callback callback, final String text, final AppLocale fromLang, final AppLocale toLang, final boolean force) {
        this.translator = translator;
        this.callback = callback;
        this.text = text;
        this.fromLang = fromLang;
        this.toLang = toLang;
        this.force = force;
    }

    @Override
    public void onSuccess(final String ip) {
        translator.ip = ip;
        translator.doTranslate(callback, text, fromLang, toLang, force);
    }

    @Override
    public void onError(final Exception error) {
        callback.onError(error);
    }
}
