/*
 * Builds a Google translate web page address for opening the text in a browser. The source
 * language is set to auto-detect and the target is the default locale's language.
 */
package app.translate;

import app.locale.AppLocale;
import app.net.client.TextCodec;
import app.translate.TranslatorService.ServiceType;

public final class GoogleWebServiceType extends ServiceType {
    public GoogleWebServiceType(final String name, final String displayName) {
        super(name, displayName);
    }

    @Override
    public String buildUrl(final String text) {
        final String lang = String.valueOf(AppLocale.getDefault().getLanguage());
        return "http://translate.google.com/#auto/" + lang + "/" + TextCodec.encode(text, true);
    }
}
