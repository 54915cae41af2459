/*
 * Builds a MyMemory web page address for the text, for opening in a browser. The default locale's
 * language code is placed before and after the Autodetect path segment, and the text is encoded at
 * the end.
 */
package app.translate;

import app.locale.AppLocale;
import app.net.client.TextCodec;
import app.translate.TranslatorService.ServiceType;

public final class MyMemoryServiceType extends ServiceType {
    public MyMemoryServiceType(final String name, final String displayName) {
        super(name, displayName);
    }

    @Override
    public String buildUrl(String text) {
        final String sourceLanguage = AppLocale.getDefault().getLanguage().getCode();
        return "http://mymemory.translated.net/" + sourceLanguage
                + "/Autodetect/" + sourceLanguage
                + "/" + TextCodec.encode(text, true);
    }
}
