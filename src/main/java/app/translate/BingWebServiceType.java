/*
 * Builds a Bing translator web page address that translates the given text into the default
 * locale's language, for opening in a browser. A null language appears as the word null.
 */
package app.translate;

import app.locale.AppLocale;
import app.net.client.TextCodec;
import app.translate.TranslatorService.ServiceType;

public final class BingWebServiceType extends ServiceType {
    public BingWebServiceType(final String name, final String displayName) {
        super(name, displayName);
    }

    @Override
    public String buildUrl(final String text) {
        final String lang = String.valueOf(AppLocale.getDefault().getLanguage());
        return "http://www.bing.com/translator/?to=" + lang + "&text=" + TextCodec.encode(text, true);
    }
}
