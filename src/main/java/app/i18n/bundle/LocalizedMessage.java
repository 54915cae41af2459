/*
 * Holds one default text plus per-locale variants and converts them to and from a single string
 * "[i18nx]: default [de]: text [fr]: text". parse and encode are inverses built on the same escape
 * arguments and the same separators. decodeFor pulls one text out of such a string without
 * building an object. formatFor falls back to the default text for a missing locale, and a null
 * locale always means the default slot.
 */
package app.i18n.bundle;

import app.cache.StringMap;
import app.locale.AppLocale;
import app.phone.util.StringUtils;
import app.text.digits.Language;

public class LocalizedMessage {
    public String defaultText;
    public StringMap<AppLocale, String> localizedTexts;

    public LocalizedMessage(String text) {
        this.defaultText = text;
        this.localizedTexts = new StringMap(4);
    }

    public static LocalizedMessage parse(String formatted) {
        if (formatted.startsWith("[i18nx]: ")) {
            // The default text runs from after the 9-character prefix up to the first " [" or the
            // end of the string.
            int end = StringUtils.indexOfOrLength(formatted, " [", 9);
            LocalizedMessage localizedMessage = new LocalizedMessage(StringUtils.unescape(formatted.substring(9, end), "[]", "/"));
            while (end < formatted.length()) {
                // Each entry reads " [xx]: text"
                Language language = Language.fromCode(formatted.substring(end + 2, end + 4));
                int start = end + 7;
                end = StringUtils.indexOfOrLength(formatted, " [", start);
                localizedMessage.putText(StringUtils.unescape(formatted.substring(start, end), "[]", "/"), AppLocale.of(language));
            }
            return localizedMessage;
        }
        return new LocalizedMessage(formatted);
    }

    public int localeCount() {
        return this.localizedTexts.size();
    }

    public String getDefaultText() {
        return getTextFor((AppLocale) null);
    }

    @Override
    public String toString() {
        return formatFor(AppLocale.getDefault());
    }

    public void putText(String text, AppLocale locale) {
        if (locale == null) {
            this.defaultText = text;
        } else {
            this.localizedTexts.put(locale, text);
        }
    }

    public String formatFor(AppLocale locale) {
        String text = getTextFor(locale);
        return text != null ? text : this.defaultText;
    }

    public String formatAll() {
        return encode(this);
    }

    public static String encode(LocalizedMessage localizedMessage) {
        // With no variants the plain default text is returned without a prefix, and parse reads
        // that back as a message with only a default.
        if (localizedMessage.localeCount() == 0) {
            return localizedMessage.getDefaultText();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[i18nx]: ");
        sb.append(StringUtils.escape(localizedMessage.getDefaultText(), "[]", "/"));
        for (int i = 0; i < localizedMessage.localeCount(); i++) {
            AppLocale locale = localizedMessage.getLocaleAt(i);
            sb.append(" [");
            sb.append(locale.getLanguageCode());
            sb.append("]: ");
            sb.append(StringUtils.escape(localizedMessage.getTextFor(locale), "[]", "/"));
        }
        return sb.toString();
    }

    public AppLocale getLocaleAt(int index) {
        return this.localizedTexts.keyAt(index);
    }

    public String getTextFor(AppLocale locale) {
        if (locale == null) {
            return this.defaultText;
        }
        return this.localizedTexts.get(locale);
    }

    public static String decodeFor(String encoded, AppLocale locale) {
        String decoded;
        // A null locale, or a locale whose code is absent from the string, gives the default
        // segment. For example, "[i18nx]: Hi [de]: Hallo" yields "Hallo" for a locale with code de
        // and "Hi" for code fr. Strings without the prefix come back as given.
        if (encoded.startsWith("[i18nx]: ")) {
            if (locale == null) {
                decoded = StringUtils.unescape(encoded.substring(9, StringUtils.indexOfOrLength(encoded, " [", 9)), "[]", "/");
            } else {
                String indexText = " [" + locale.getLanguageCode() + "]: ";
                int index = encoded.indexOf(indexText);
                if (index >= 0) {
                    int start = index + indexText.length();
                    decoded = StringUtils.unescape(encoded.substring(start, StringUtils.indexOfOrLength(encoded, " [", start)), "[]", "/");
                } else {
                    decoded = StringUtils.unescape(encoded.substring(9, StringUtils.indexOfOrLength(encoded, " [", 9)), "[]", "/");
                }
            }
            return decoded;
        }
        return encoded;
    }
}
