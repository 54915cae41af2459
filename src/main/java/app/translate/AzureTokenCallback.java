/*
 * Receives the access token requested by MicrosoftTranslator and uses it to post the text to the
 * Microsoft translate endpoint, sending the token in a Bearer header. The fields carry the
 * original request from doTranslate to this second step. The reply goes to an
 * AzureTranslateCallback, which reaches the caller's callback through its back-reference to this
 * object. A failure to obtain the token is wrapped in an IoError and passed to that same caller
 * callback.
 */
package app.translate;

import app.glyph.error.IoError;
import app.locale.AppLocale;
import app.net.http.HttpClient;
import app.render.task.Callback;

public class AzureTokenCallback extends Callback<String> {
    public final MicrosoftTranslator translator;
    public final AppLocale fromLang;
    public final AppLocale toLang;
    public final Callback callback;
    public final String text;

    public AzureTokenCallback(final MicrosoftTranslator translator, final AppLocale fromLang, final AppLocale toLang, final Callback callback, final String text) {
        this.translator = translator;
        this.fromLang = fromLang;
        this.toLang = toLang;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public void onSuccess(final String accessToken) {
        // A null source leaves sourceLanguage null, which later drops the from parameter. The two
        // Chinese names are rewritten to the codes this endpoint uses.
        String sourceLanguage = fromLang != null ? fromLang.getDisplayName() : null;
        if ("zh".equals(sourceLanguage)) {
            sourceLanguage = "zh-CHS";
        }
        if ("zh-TW".equals(sourceLanguage)) {
            sourceLanguage = "zh-CHT";
        }

        // A null target falls back to English, the same default used in the language comparison
        // below.
        String targetLanguage;
        if (toLang != null) {
            targetLanguage = toLang.getDisplayName();
        } else {
            targetLanguage = AppLocale.EN.getDisplayName();
        }
        if ("zh".equals(targetLanguage)) {
            targetLanguage = "zh-CHS";
        }
        if ("zh-TW".equals(targetLanguage)) {
            targetLanguage = "zh-CHT";
        }

        //no api call if no translation is needed
        final boolean notCultureInfo = fromLang == null ? false : fromLang.getLanguage() == (toLang != null ? toLang : AppLocale.EN).getLanguage();
        if (notCultureInfo) {
            callback.onSuccess(text);
        } else {
            final HttpClient.Headers params = HttpClient.Headers.create(4);
            params.add("api-version", "3.0");
            final boolean wantsMicroCulture = sourceLanguage != null;
            if (wantsMicroCulture) {
                params.add("from", sourceLanguage);
            }
            params.add("to", targetLanguage);

            // The body is a one-element JSON array. escapeJson stops quotes, backslashes and
            // control characters in the text from breaking it, e.g. a"b is sent as a\"b.
            final String POST_data =
                    "[{\n"
                            + "\t\"Text\": \"" + escapeJson(text) + "\"\n"
                            + "}]";

            final AzureTranslateCallback azureTranslateCallback = new AzureTranslateCallback(this);
            final HttpClient.Headers headers = HttpClient.Headers.create(2);
            headers.add("Content-Type", "application/json");
            headers.add("Authorization", "Bearer " + accessToken);
            // TranslatorService.api replaces the scheme and host when the app.translate.apiBase
            // property is set.
            HttpClient.send(
                    azureTranslateCallback, HttpClient.HttpMethod.POST
                    , headers,
                    TranslatorService.api("https://api.cognitive.microsofttranslator.com/translate"),
                    params, POST_data
            );
        }
    }

    // escapes the text for use inside a JSON string literal
    private static String escapeJson(final String value) {
        // String.valueOf turns a null text into the four characters null rather than throwing.
        final String source = String.valueOf(value);
        final StringBuilder escaped = new StringBuilder(source.length() + 16);
        for (int u = 0; u < source.length(); u++) {
            final char c = source.charAt(u);
            if (c == '"' || c == '\\') {
                escaped.append('\\').append(c);
            } else if (c < 0x20) {
                escaped.append(String.format("\\u%04x", (int) c));
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

    @Override
    public void onError(final Exception error) {
        // Only the token request reports here; failures of the translate request go through
        // AzureTranslateCallback instead.
        callback.onError(new IoError(error, "Microsoft Azure: Error obtaining access token."));
    }
}
