/*
 * Parses the Google translate reply line by line rather than as JSON. The value after the
 * translatedText marker runs up to the character before the next newline, which drops its closing
 * quote, and is then unescaped with AzureTranslateCallback.unescapeJson. Every failure reaches the
 * caller's callback wrapped in an IoError.
 */
package app.translate;

import app.glyph.error.IoError;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Callback;

public class GoogleTranslateCallback extends Callback<String> {
    public final GoogleTranslator translator;
    public final Callback callback;

    public GoogleTranslateCallback(final GoogleTranslator translator, final Callback callback) {
        this.translator = translator;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final String data) {
        if (AppContext.getEnvironment().isDebug()) {
            Logs.debug("Translation Result (Google Translate)=" + data);
        }
        // 19 is the length of the searched marker; a reply without it, or without the newline
        // after the value, is reported as an error.
        final int start = data.indexOf("\"translatedText\": \"");
        final int i = start + 19;
        // Example: for "translatedText": "Hallo" followed by a newline, end points at the closing
        // quote, so the substring is Hallo. An empty value gives end equal to i and an empty
        // result.
        final int end = start < 0 ? -1 : data.indexOf("\n", i) - 1;
        if (end < i) {
            onError(new IllegalStateException("Google Translate: unexpected reply."));
            return;
        }
        final String translation = AzureTranslateCallback.unescapeJson(data.substring(i, end));
        callback.onSuccess(translation);
    }

    @Override
    public void onError(final Exception error) {
        callback.onError(new IoError(error, "Google Translate: error obtaining translation."));
    }
}
