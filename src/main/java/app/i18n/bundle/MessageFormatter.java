/*
 * Fills numbered placeholders in a pattern. For each argument in order, it inserts the argument's
 * text in place of "{n}" and formats each "{n,type,pattern}" block with plural or select rules.
 * Substitution runs argument by argument on the growing text, so an inserted value that itself
 * contains "{1}" is filled by the next argument.
 */
package app.i18n.bundle;

import app.logging.Logger;
import app.logging.Logs;
import app.locale.AppLocale;
import app.phone.util.StringUtils;
import app.plural.rules.PluralRules;
import app.plural.rules.SelectRules;

public final class MessageFormatter {
    /**
     * Precomputed prefixes cover the first five indexes; higher indexes are built on the fly.
     */
    public static final String[] placeholderPrefixes = {"{0,", "{1,", "{2,", "{3,", "{4,"};
    public static final String[] placeholders = {"{0}", "{1}", "{2}", "{3}", "{4}"};

    /**
     * A null pattern gives null, and a null or empty params array gives the pattern unchanged.
     */
    public static String format(AppLocale locale, String text, Object... params) {
        String nullText = "<null>";
        String value;
        if (text == null) {
            return null;
        }
        if (params != null) {
            int i = 0;
            while (true) {
                if (i >= params.length) {
                    break;
                }
                Object param = params[i];
                if (param instanceof String) {
                    // String arguments pass through the bundle's resolveForLocale before use;
                    // other objects use toString, and null becomes "<null>".
                    value = MessageBundle2.Settings2.getBundle().resolveForLocale(locale, (String) param);
                } else if (param != null) {
                    value = param.toString();
                } else {
                    value = nullText;
                }
                String replaceKey = i < placeholders.length ? placeholders[i] : "{" + i + "}";
                if (text.contains(replaceKey)) {
                    // A failed replacement is logged at INFO and the text is kept as it was.
                    try {
                        text = StringUtils.replace(text, replaceKey, value);
                    } catch (Exception e) {
                        try {
                            Logs.log(Logger.Level.INFO, "Error replacing " + replaceKey + " in \"" + text + "\" with \"" + value + "\".", e);
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Placeholders of the form {n,type,pattern}
                String prefix = i < placeholderPrefixes.length ? placeholderPrefixes[i] : "{" + i + ",";
                int start = StringUtils.indexOfOrLength(text, prefix);
                while (start < text.length()) {
                    // Brace depth starts at 1 for the opening brace, and the scan stops just past
                    // the matching '}', so end is exclusive. For "{0,plural,one{# file} other{#
                    // files}}" the inner pairs raise and lower the depth, and end lands one past
                    // the final '}'.
                    int end = prefix.length() + start;
                    int depth = 1;
                    while (true) {
                        if (end >= text.length()) {
                            break;
                        } else if (depth <= 0) {
                            break;
                        } else {
                            char charAt = text.charAt(end);
                            if (charAt == '{') {
                                depth++;
                            } else if (charAt == '}') {
                                depth--;
                            }
                            end++;
                        }
                    }
                    if (depth == 0) {
                        // The type is the text between the prefix and the next comma, and the
                        // pattern is the rest up to the closing brace. The example above gives
                        // type "plural" and pattern "one{# file} other{# files}".
                        int comma = StringUtils.indexOfCharOrLength(text, ',', start + prefix.length());
                        if (comma < end) {
                            String type = text.substring(start + prefix.length(), comma).trim();
                            String pattern = text.substring(comma + 1, end - 1).trim();
                            String formatted = value;
                            try {
                                if ("plural".equals(type)) {
                                    formatted = PluralRules.INSTANCE.format(locale, pattern, value);
                                } else if ("select".equals(type)) {
                                    formatted = SelectRules.INSTANCE.format(locale, pattern, value);
                                } else {
                                    // An unknown type, or an exception from the rules, leaves the
                                    // plain value in place of the block.
                                    Logs.warn(new StringBuilder().append("Couldn't locate type \"").append(type).append("\".").toString());
                                }
                            } catch (Exception e2) {
                                Logs.error("Error formatting data.", e2);
                            }
                            text = text.substring(0, start) + formatted + text.substring(end);
                            // Searching resumes after the inserted text, so a formatted result is
                            // never scanned again for this prefix.
                            start = StringUtils.indexOfOrLength(text, prefix, formatted.length() + start);
                        } else {
                            Logs.warn(new StringBuilder().append("Couldn't find comma for \"").append(text).append("\".").toString());
                            // A block with no second comma, such as "{0,x}", is replaced by the
                            // plain value.
                            text = text.substring(0, start) + value + text.substring(end);
                            start = StringUtils.indexOfOrLength(text, prefix, value.length() + start);
                        }
                    } else {
                        // Unbalanced braces stop the search for this argument; later arguments are
                        // still processed.
                        Logs.error(new StringBuilder().append("Couldn't parse \"").append(text).append("\".").toString());
                        start = text.length();
                    }
                }
                // Returning after the last argument ends the loop; the break above only runs for
                // an empty array.
                if (i == params.length - 1) {
                    return text;
                }
                i++;
            }
        }
        return text;
    }
}
