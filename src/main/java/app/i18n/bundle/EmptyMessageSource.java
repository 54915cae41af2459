/*
 * A message source with no locales: every lookup returns null, the size is zero, and asking for a
 * locale at any index throws.
 */
package app.i18n.bundle;

import app.glyph.error.RuntimeWrapperException;
import app.locale.AppLocale;

public final class EmptyMessageSource extends MessageBundle2 {
    public EmptyMessageSource() {
    }

    @Override
    public String lookupText(AppLocale locale, String key) {
        return null;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public AppLocale localeAt(int i) {
        throw new RuntimeWrapperException("No locale for index: " + i + ".");
    }
}
