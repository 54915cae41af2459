/*
 * Pulls the translation out of a Yandex reply body and hands it to the wrapped callback; failures
 * reach that callback as an IoError.
 */
package app.translate;

import app.glyph.error.IoError;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Callback;

public class YandexCallback extends Callback<String> {

    private final Callback callback;

    private final YandexTranslator translator;

    public YandexCallback(YandexTranslator translator, Callback callback) {
        super();
        this.translator = translator;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final String data) {
        if (AppContext.getInstance().isDebugMode()) Logs.debug("Translation Result (Yandex.Translate)=" + data);
        // If <text> or </text> is absent, the wrapped callback is told of an error instead.
        final int a = data.indexOf("<text>") + 6;
        final int b = a < 6 ? -1 : data.indexOf("</text>", a);
        if (b < 0) {
            onError(new Exception("Yandex.Translate: reply has no text element."));
            return;
        }
        callback.onSuccess(data.substring(a, b).trim());
    }

    @Override
    public void onError(final Exception e) {
        callback.onError(new IoError(e, "Yandex.Translate: error obtaining translation."));
    }
}
