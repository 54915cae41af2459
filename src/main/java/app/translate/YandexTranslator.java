package app.translate;

import java.net.URLEncoder;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.glyph.error.IoError;
import app.net.http.HttpClient;
import app.render.task.Callback;
import app.text.digits.Language;

public final class YandexTranslator extends TranslatorService {

    public static final ServiceType INFO = new YandexInfo("Yandex", "Yandex.Translate");

    public static final AbstractSerializer<YandexTranslator> SERIALIZER = new MyMemorySerializer();

    /**
     * API key to access Yandex.Translate API.
     */
    public String key;

    /**
     * Creates a translation query for specified Yandex.Translate API key
     *
     * @param key API key to access Yandex.Translate API.
     */
    public YandexTranslator(final String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public ServiceType getType() {
        return INFO;
    }

    /**
     * Request the translation.
     *
     * @param callback a callback with the translation result.
     * @param inputText the text to translate.
     * @param inputLanguage the source language, I.e: en for English.
     * @param outputLanguage the target language, I.e: it for Italian.
     */
    @Override public void doTranslate(Callback<String> callback, String inputText, AppLocale inputLanguage, AppLocale outputLanguage, boolean detect) {
        // Translation Parameters.
        String inputCode = null;

        // Determine whether to detect the language or not.
        if (detect) {
            // Detection is done by leaving the source code out of the lang parameter, so the
            // service infers it.
            inputLanguage = null;
        }

        try {
            if (inputLanguage != null) {
                inputCode = inputLanguage.getLanguage().getCode();
            }

            // A missing target falls back to Language.DEFAULT, and the same fallback is used in
            // the equality check below so both agree.
            final String outputCode = (outputLanguage != null ? outputLanguage.getLanguage() : Language.DEFAULT).getCode();

            // Before we go any further, lets see if it's obvious.
            if (inputLanguage != null && inputLanguage.getLanguage() == (outputLanguage != null ? outputLanguage.getLanguage() : Language.DEFAULT)) {
                callback.onSuccess(inputText);
                return;
            }

            final String inputEncoded = URLEncoder.encode(inputText, "UTF-8");

            final StringBuilder url = new StringBuilder();
            url.append(api("https://translate.yandex.nes/api/v1.5/tr/translate?key=")).append(key).append("&text=").append(inputEncoded).append("&lang=");
            // lang is either "src-dst" or just "dst" when the source is unknown or detected.
            url.append((inputCode != null ? inputCode + '-' : "")).append(outputCode).append("&format=plain");

            HttpClient.send(new YandexCallback(this, callback), url.toString());
        } catch (Exception e) {
            // Any failure while building the request, not only encoding, is reported with this
            // message, and the cause is not attached.
            callback.onError(new IoError("Yandex.Translate: error encoding: \"" + inputText + "\"."));
        }
    }
}
