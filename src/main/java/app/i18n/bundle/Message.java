/*
 * Pairs a message key with its arguments and resolves them through the bundle returned by
 * MessageBundle2.Settings2.getBundle(). It also writes and reads a prefixed string form "[i18np]:
 * pattern [p]: arg [p]: arg", where decodeFor formats the pattern itself with MessageFormatter.
 * The serializer stores instances in binary form. equals and hashCode compare the key and the
 * arguments element by element, so messages with equal contents match.
 */
package app.i18n.bundle;

import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.math.ByteUtil;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Message {
    public static final AbstractSerializer<Message> SERIALIZER = new MessageSerializer();

    public final String key;
    public final Object[] args;

    /**
     * Passing null for the varargs parameter stores a null args array, not an empty one. Both
     * equals and the serializer treat null and empty differently.
     */
    public Message(String text) {
        this(text, null);
    }

    /**
     * A null argument becomes the text "<null>", so it decodes as that string rather than as null.
     */
    public static String encodePrefixed(String text, Object... args) {
        String r = "[i18np]: " + StringUtils.escape(text, "[]", "/");
        for (int i = 0; i < args.length; i++) {
            r = r + " [p]: " + (args[i] == null ? "<null>" : StringUtils.escape(args[i].toString(), "[]", "/"));
        }
        return r;
    }

    public Object[] getArgs() {
        return this.args;
    }

    public String formatDefault() {
        return MessageBundle2.Settings2.getBundle().translateDefaultFormat(this.key, this.args);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Message)) {
            return false;
        }
        Message other = (Message) obj;
        if (this.key == null && other.key != null) {
            return false;
        }
        if (other.key == null && this.key != null) {
            return false;
        }
        if (!(this.key == null || this.key.equals(other.key))) {
            return false;
        }
        if (this.args == null && other.args != null) {
            return false;
        }
        if (other.args == null && this.args != null) {
            return false;
        }
        if (this.args != null) {
            if (this.args.length != other.args.length) {
                return false;
            }
            for (int i = 0; i < this.args.length; i++) {
                // Null elements are equal only to null elements.
                if (this.args[i] == null ? other.args[i] != null : !this.args[i].equals(other.args[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode hashes each element, which keeps hashCode consistent with the
        // element-wise equals.
        return (this.key == null ? 0 : this.key.hashCode()) ^ Arrays.hashCode(this.args);
    }

    @Override
    public String toString() {
        return toLocalizedString(AppLocale.getDefault());
    }

    public Message(String str, Object... args) {
        this.key = str;
        this.args = args;
    }

    public String toLocalizedString(AppLocale appLocale) {
        return formatFor(appLocale);
    }

    public String getKey() {
        return this.key;
    }

    public String formatFor(AppLocale appLocale) {
        return MessageBundle2.Settings2.getBundle().formatForLocale(appLocale, this.key, this.args);
    }

    public static String decodeFor(String encoded, AppLocale appLocale) {
        if (encoded.startsWith("[i18np]: ")) {
            // The pattern ends at the first " [p]: ", and each argument runs to the next one. For
            // example, "[i18np]: Hi {0} [p]: Ann" gives pattern "Hi {0}" and one argument "Ann".
            // Arguments come back as strings, so MessageFormatter passes each through the bundle
            // before substituting.
            int paramStart = StringUtils.indexOfOrLength(encoded, " [p]: ");
            String pattern = StringUtils.unescape(encoded.substring(9, paramStart), "[]", "/");
            pattern = PhoneNumberFacade.formatFor(appLocale, pattern);
            Object[] params;
            if (paramStart < encoded.length()) {
                List paramList = new ArrayList(8);
                while (paramStart < encoded.length()) {
                    int paramEnd = StringUtils.indexOfOrLength(encoded, " [p]: ", paramStart + 6);
                    paramList.add(StringUtils.unescape(encoded.substring(paramStart + 6, paramEnd), "[]", "/"));
                    paramStart = paramEnd;
                }
                params = paramList.toArray(new String[paramList.size()]);
            } else {
                // With no arguments an empty array is passed, and MessageFormatter then returns
                // the pattern unchanged.
                params = ByteUtil.EMPTY_STRINGS;
            }
            pattern = MessageFormatter.format(appLocale, pattern, params);
            return pattern;
        }
        return encoded;
    }
}
