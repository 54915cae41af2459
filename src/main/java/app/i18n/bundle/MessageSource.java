/*
 * Supplies message texts by key for a single locale.
 */
package app.i18n.bundle;

import app.locale.AppLocale;

public interface MessageSource {
    String getString(String key);

    AppLocale getLocale();
}
