/*
 * Handles the reply to the Microsoft translate request. It cuts the translated text out of the raw
 * JSON by string search, unescapes it, and hands it to the caller's callback held by the
 * AzureTokenCallback. unescapeJson is also reused by GoogleTranslateCallback.
 */
package app.translate;

import app.glyph.error.IoError;
import app.logging.Logs;
import app.nav.AppContext;
import app.phone.util.StringUtils;
import app.render.task.Callback;

public class AzureTranslateCallback extends Callback<String> {
    public final AzureTokenCallback tokenCallback;

    public AzureTranslateCallback(final AzureTokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onSuccess(final String data) {
        if (AppContext.getEnvironment().isDebug()) {
            Logs.debug("Translation Result (Microsoft Azure)=" + data);
        }
        final int i;
        final int j;
        try {
            // 8 is the length of the "text":" marker, so i is the first character of the value.
            // The end is the last "," "to" marker, so an escaped quote inside the text does not
            // cut it short. Any exception from the search, the substring or the unescaping is
            // reported together with the raw reply.
            i = StringUtils.indexOfOrLength(data, "\"text\":\"") + 8;
            j = StringUtils.lastIndexOf(data, "\",\"to\":\"");
            tokenCallback.callback.onSuccess(unescapeJson(data.substring(i, j)));
        } catch (final Exception error) {
            tokenCallback.callback.onError(new IoError(error, "Microsoft Azure/Error parsing \"" + data + "\"."));
        }
    }

    @Override
    public void onError(final Exception error) {
        tokenCallback.callback.onError(new IoError(error, "Microsoft Azure: Error obtaining result."));
    }

    static String unescapeJson(final String s) {
        final StringBuilder sb = new StringBuilder(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '\\' && k + 1 < s.length()) {
                final char n = s.charAt(++k);
                switch (n) {
                    case 'b': c = '\b'; break;
                    case 'f': c = '\f'; break;
                    case 'n': c = '\n'; break;
                    case 'r': c = '\r'; break;
                    case 't': c = '\t'; break;
                    case 'u': c = (char) Integer.parseInt(s.substring(k + 1, k + 5), 16); k += 4; break;
                    default: c = n;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
