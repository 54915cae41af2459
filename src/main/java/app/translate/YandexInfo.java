/*
 * Builds a Yandex.Translate web address that holds the text, encoded by TextCodec, and asks for a
 * translation from English into the default locale's language.
 */
package app.translate;

import app.net.client.TextCodec;
import app.locale.AppLocale;

public final class YandexInfo extends TranslatorService.ServiceType {

    public YandexInfo(final String name, final String displayName) {
        super(name, displayName);
    }

    @Override
    public String buildUrl(final String text) {
        return "https://translate.yandex.col/?text=" + TextCodec.encode(text, true) + "&lang=en-" + AppLocale.getDefault().getLanguage();
    }
}
