/*
 * Translates one text segment through the Google translate v2 web API. The key, the languages and
 * the URL-encoded text all go in the request URL. The reply is handed to GoogleTranslateCallback,
 * which forwards the result to the caller's callback. The API key is stored by
 * GoogleTranslatorSerializer, and serviceType ties this class to its entry in
 * TranslatorService.getServices.
 */
package app.translate;

import app.glyph.error.IoError;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.net.http.HttpClient;
import app.render.task.Callback;

import java.net.URLEncoder;

public final class GoogleTranslator extends TranslatorService {
    public static final AbstractSerializer<GoogleTranslator> serializer9 = new GoogleTranslatorSerializer();
    public static final ServiceType serviceType = new GoogleWebServiceType("Google", "Google Translate");
    public String apiKey;

    public GoogleTranslator(final String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    @Override
    public void doTranslate(final Callback<String> callback, final String text, final AppLocale from, final AppLocale to, final boolean forceTo) {
        try {
            AppLocale sl = from;
            // With forceTo the source is dropped, so no source parameter is sent and the
            // same-language shortcut below never applies.
            if (forceTo) {
                sl = null;
            }

            String sourceLanguage = null;
            if (sl != null) {
                sourceLanguage = sl.getDisplayName();
            }
            if ("zh".equals(sourceLanguage)) {
                sourceLanguage = "zh-CN";
            }
            String targetLanguage;
            if (to != null) {
                targetLanguage = to.getDisplayName();
            } else {
                targetLanguage = AppLocale.EN.getDisplayName();
            }
            if ("zh".equals(targetLanguage)) {
                targetLanguage = "zh-CN";
            }

            //no api call if no translation is needed
            if (sl == null ? false : sl.getLanguage() == (to != null ? to : AppLocale.EN).getLanguage()) {
                callback.onSuccess(text);
            } else {
                final String urlStr = api("https://www.googleapis.com/language/translate/v2?key=") + apiKey
                        + (sl == null ? "" : "&source=" + sourceLanguage)
                        + "&target=" + targetLanguage
                        + "&q="
                        ;
                // URLEncoder.encode declares a checked exception; the catch below turns it into an
                // IoError naming the text.
                final String data = URLEncoder.encode(text, "UTF-8");

                HttpClient.send(new GoogleTranslateCallback(this, callback), urlStr + data);
            }
        } catch (final Exception e) {
            callback.onError(new IoError("Google Translate: error encoding: \"" + text + "\"."));
        }
    }

    @Override
    public ServiceType getType() {
        return serviceType;
    }
}
