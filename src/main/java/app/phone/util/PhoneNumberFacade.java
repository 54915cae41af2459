/*
 * Static wrappers over the message bundle returned by Settings2.getBundle(), fetched on each call:
 * plain key translation, formatting with arguments, locale-specific lookups and bidi-wrapped text
 * with a ": " separator. Many methods are aliases that route to normalize, format or formatFor, so
 * changes in behaviour belong in those three.
 */
package app.phone.util;

import app.i18n.bundle.Message;
import app.i18n.bundle.MessageBundle2.Settings2;
import app.i18n.bundle.bidi.BidiDirection;
import app.locale.AppLocale;

public final class PhoneNumberFacade {

    public static String formatWithPrefix(String key, Object... args) {
        String s = PhoneNumberFacade.format(key, args);
        // The formatted text goes to BidiDirection.wrapBidi together with ": "; the one-argument
        // overload below does the same with no arguments.
        return BidiDirection.wrapBidi(s, ": ");
    }

    public static String format(String key, Object... args) {
        return Settings2.getBundle().translateFormat(key, args);
    }

    public static String formatFor(AppLocale locale, String key, Object... args) {
        return Settings2.getBundle().formatForLocale(locale, key, args);
    }

    /**
     * Without a locale: the same as format.
     */
    public static String formatFor(String key, Object... args) {
        return format(key, args);
    }

    public static AppLocale localeAt(int index) {
        return Settings2.getBundle().localeAt(index);
    }

    public static String formatWithPrefix(String key) {
        String s = normalize(key);
        return BidiDirection.wrapBidi(s, ": ");
    }

    public static String formatFor(AppLocale locale, String key) {
        // Unlike the three-argument formatFor, this calls resolveForLocale and passes no
        // arguments.
        return Settings2.getBundle().resolveForLocale(locale, key);
    }

    public static String formatTemplate(String s, Object... args) {
        // Works on the given text itself rather than on a bundle key; the bundle is not consulted
        // here.
        return Message.encodePrefixed(s, args);
    }

    public static String normalize(String key) {
        return Settings2.getBundle().translate(key);
    }

    public static String translate(String key, Object... args) {
        // Chooses by argument count: translate("k") goes to normalize, while translate("k", 3)
        // goes to format with that argument.
        return args.length == 0 ? normalize(key) : format(key, args);
    }

    public static String tr(String key, Object... args) {
        return translate(key, args);
    }

    public static String t(String key) {
        return normalize(key);
    }

    public static String findOrNormalize(String key) {
        return normalize(key);
    }

    public static String i18n(String key, Object... args) {
        return translate(key, args);
    }

    public static String format(AppLocale locale, String key, Object... args) {
        return formatFor(locale, key, args);
    }

    public static String formatString(AppLocale locale, String key, Object... args) {
        return formatFor(locale, key, args);
    }

    public static String formatString(String key) {
        return normalize(key);
    }

    public static String canonicalize(String text) {
        return Settings2.getBundle().translateDefault(text);
    }

    public static int localeCount() {
        return Settings2.getBundle().getSize();
    }
}
