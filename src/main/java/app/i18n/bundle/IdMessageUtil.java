/*
 * Splits strings of the form "[i18ni-<locale>]<text>" into the parsed locale and the trailing
 * text; null or differently prefixed input gives null.
 */
package app.i18n.bundle;

import app.locale.AppLocale;

public final class IdMessageUtil {

    public static AppLocale localeFromId(String text) {
        if (text == null) {
            return null;
        }
        if (text.startsWith("[i18ni-")) {
            // Index 7 skips the prefix, so "[i18ni-de]Hallo" parses "de". A missing ']' makes
            // substring throw here, while textFromId then returns the whole string.
            return AppLocale.parse(text.substring(7, text.indexOf("]")));
        }
        return null;
    }

    public static String textFromId(String text) {
        if (text == null) {
            return null;
        }
        if (text.startsWith("[i18ni-")) {
            return text.substring(text.indexOf("]") + 1);
        }
        return null;
    }
}
