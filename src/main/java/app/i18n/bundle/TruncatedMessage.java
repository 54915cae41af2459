/*
 * Builds short identifier-like keys from message texts and prefixes them to the text as
 * "key[i18n]: text". abbreviate swaps placeholders for letters, filters the text through
 * base62Encoder and marks end punctuation with "ETC". When the result is too long, it keeps both
 * ends and appends a hash of the whole text. checksum delegates to PhoneNumberFacade.canonicalize.
 */
package app.i18n.bundle;

import app.math.HashUtil;
import app.math.MathUtils;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.phone.util.StringValidator;

public final class TruncatedMessage {
    public static final StringValidator.AllowedCharsValidator base62Encoder = new StringValidator.AllowedCharsValidator("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");

    public static String abbreviate(String msg) {
        return abbreviate(msg, 32);
    }

    public static String checksum(String msg) {
        return PhoneNumberFacade.canonicalize(msg);
    }

    public static String abbreviate(String msg, int keepLen) {
        // keepLen must exceed 3. Text already carrying any of the four markers is returned as is,
        // so an encoded string is not wrapped twice.
        if (keepLen <= 3) {
            throw new IllegalArgumentException("sizeMax needs to be greater than " + 3 + ".");
        } else if (msg == null) {
            return null;
        } else {
            if (msg.contains("[i18n]: ") || msg.contains("[i18nx]: ") || msg.contains("[i18np]: ") || msg.contains("[i18ni-")) {
                return msg;
            }
            String abbreviated;
            String selectionText = msg;
            for (int i = 0; i < 3; i++) {
                // "{0}" to "{2}" become 'X' to 'Z', and "{3}" to "{9}" become 'D' to 'J'.
                selectionText = selectionText.replace("{" + i + "}", String.valueOf((char) (i + 88)));
            }
            for (int i2 = 3; i2 < 10; i2++) {
                selectionText = selectionText.replace("{" + i2 + "}", String.valueOf((char) (i2 + 65)));
            }
            selectionText = base62Encoder.stripDisallowed(StringUtils.capitalizeWords(selectionText, false));
            if (msg.length() >= 1) {
                char lastChar = msg.charAt(msg.length() - 1);
                if (lastChar == '.' || lastChar == '!' || lastChar == '?') {
                    selectionText = selectionText + "ETC";
                }
            }
            if (selectionText.length() >= 1) {
                if (selectionText.length() > keepLen) {
                    if (selectionText.endsWith("ETC")) {
                        selectionText = selectionText.substring(0, selectionText.length() - 3);
                    }
                    // Keep both ends and append a hash of the full message
                    int front = keepLen / 2;
                    selectionText = selectionText.substring(0, front) + selectionText.substring(selectionText.length() - (keepLen - front)) + "H" + MathUtils.abs(HashUtil.hashCharSequence(msg)) + "ETC";
                }
                abbreviated = new String(selectionText);
                return abbreviated + "[i18n]: " + msg;
            }
            // If nothing survives the filtering, msg is returned without a key or marker.
            abbreviated = new String(msg);
            return abbreviated;
        }
    }
}
