/*
 * Turns the raw body of a MyMemory reply into plain translated text for a wrapped callback.
 * onSuccess first rejects a null body, a null translatedText and a body without a quoted
 * translatedText. It then cuts out the translatedText string value, undoes its backslash escapes
 * by hand, and turns known service notices into errors. Every failure, including any exception
 * thrown while parsing, reaches the wrapped callback's onError as an IoError, and connection
 * failures arriving through onError are wrapped the same way. The two language codes are used only
 * to label error messages.
 */
package app.translate;

import app.glyph.error.IoError;
import app.logging.Logs;
import app.nav.AppContext;
import app.phone.util.StringUtils;
import app.render.task.Callback;

public class MyMemoryCallback extends Callback<String> {

    /**
     * Receives either the decoded translation or an IoError describing why there is none.
     */
    private final Callback callback;

    private final MyMemoryTranslator translator;
    private final String targetLanguage;
    private final String sourceLanguage;
    
    public MyMemoryCallback(MyMemoryTranslator translator, Callback callback,  String sourceLanguage, String targetLanguage) {
        super();
        this.translator = translator;
        this.callback = callback;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    @Override
    public void onSuccess(final String data) {

        // Only logs in debug mode, and it logs before any check, so a null body appears in the log
        // as the word null.
        if (AppContext.getInstance().isDebugMode()) Logs.debug("Translation Result (MyMemory)=" + data);

        if (data == null) {
            callback.onError(new IoError("MyMemory/No translation for '" + sourceLanguage + "'->'" + targetLanguage + "' returned, i.e. '"
                    + "null" + "'-response (MyMemory). Text was \"" + data + "\"."));
            return;
        } else if (data.contains("\"translatedText\":null")) {
            callback.onError(new IoError("MyMemory/No translation for '" + sourceLanguage + "'->'" + targetLanguage + "' returned, i.e. translated text was '"
                    + "null" + "' (MyMemory). Text was \"" + data + "\"."));
            return;
        } else if (!data.contains("translatedText\":\"")) {
            callback.onError(new IoError("MyMemory/No translation for '" + sourceLanguage + "'->'" + targetLanguage + "' returned that we can parse (MyMemory): \"" + data + "\"."));
            return;
        }

        try {
            // 17 is the length of the marker, so startPos lands on the first character of the
            // value; the checks above make sure the marker is present.
            final int startPos = StringUtils.indexOfOrLength(data, "translatedText\":\"") + 17;
            int endPos = startPos;
            while (true) {
                // Scans for the closing quote that is not escaped; a backslash skips the character
                // after it. Running off the end throws and lands in the catch below.
                if (data.charAt(endPos) == '"') {
                    break;
                }
                if (data.charAt(endPos) == '\\') {
                    endPos++;
                }
                endPos++;
            }
            // All escapes, including quote and backslash, are undone in one pass by the loop
            // below, so a doubled backslash followed by a letter stays a backslash and a letter.
            final String value = data.substring(startPos, endPos);

            // The raw length is always enough, because each escape shortens the text: two
            // characters become one, and a six-character unicode escape becomes one.
            final StringBuilder a = new StringBuilder(value.length());
            int pos = 0;
            while (pos < value.length()) {
                final char c = value.charAt(pos);
                if (c == '\\') {
                    // pos moves from the backslash onto the escape code, and the switch picks the
                    // character that code stands for.
                    ++pos;
                    final char c2 = value.charAt(pos);
                    switch (c2) {
                        case 'b':
                            a.append('\b');
                            break;
                        case 'f':
                            a.append('\f');
                            break;
                        case 'u':
                            // Four hex digits; an invalid digit counts as 0.
                            int z = 0;
                            // Moves pos from the u to the first hex digit; if fewer than four
                            // characters follow, charAt throws and the catch reports a parse
                            // error.
                            ++pos;
                            final int y0 = value.charAt(pos);
                            final int y1 = value.charAt(pos + 1);
                            final int y2 = value.charAt(pos + 2);
                            final int y3 = value.charAt(pos + 3);
                            // The first digit starts z, and each later digit shifts z left four
                            // bits before it is added, so the value builds with the most
                            // significant digit first.
                            if (y0 >= '0' && y0 <= '9') {
                                z += y0 - 48;
                            } else if (y0 >= 'a' && y0 <= 'f') {
                                z += 10 + (y0 - 97);
                            } else if (y0 >= 'A' && y0 <= 'F') {
                                z += 10 + (y0 - 65);
                            }
                            if (y1 >= '0' && y1 <= '9') {
                                z = (z << 4) + (y1 - 48);
                            } else if (y1 >= 'a' && y1 <= 'f') {
                                z = (z << 4) + 10 + (y1 - 97);
                            } else if (y1 >= 'A' && y1 <= 'F') {
                                z = (z << 4) + 10 + (y1 - 65);
                            } else {
                                z = z << 4;
                            }
                            if (y2 >= '0' && y2 <= '9') {
                                z = (z << 4) + (y2 - 48);
                            } else if (y2 >= 'a' && y2 <= 'f') {
                                z = (z << 4) + 10 + (y2 - 97);
                            } else if (y2 >= 'A' && y2 <= 'F') {
                                z = (z << 4) + 10 + (y2 - 65);
                            } else {
                                z = z << 4;
                            }
                            if (y3 >= '0' && y3 <= '9') {
                                z = (z << 4) + (y3 - 48);
                            } else if (y3 >= 'a' && y3 <= 'f') {
                                z = (z << 4) + 10 + (y3 - 97);
                            } else if (y3 >= 'A' && y3 <= 'F') {
                                z = (z << 4) + 10 + (y3 - 65);
                            } else {
                                z = z << 4;
                            }
                            // Skips the four digits, and the continue bypasses the ++pos at the
                            // bottom, so pos ends just after the escape.
                            pos += 4;
                            a.append((char) z);
                            continue;
                        case 't':
                            a.append('\t');
                            break;
                        case 'r':
                            a.append('\r');
                            break;
                        case 'n':
                            a.append('\n');
                            break;
                        // Quote, backslash, slash and any unknown code after a backslash are
                        // appended unchanged.
                        default:
                            a.append(c2);
                            break;
                    }
                } else {
                    a.append(c);
                }
                ++pos;
            }
            final String translation = a.toString();
            // A decoded text that contains this marker is treated as a service notice and sent to
            // onError instead of onSuccess.
            if (translation.contains("MYMEMORY WARNING")) {
                callback.onError(new IoError("MyMemory Warning: \"" + translation + "\"."));
                return;
            }
            if (translation.contains("QUERY LENGTH LIMIT EXCEDEED")) {
                callback.onError(new IoError("MyMemory Error: \"" + translation + "\"."));
                return;
            }
            callback.onSuccess(translation);
        } catch (Exception e) {
            callback.onError(new IoError(e, "MyMemory/Error parsing \"" + data + "\"."));
        }
    }

    @Override
    public void onError(final Exception e) {
        // A failure that happens before any body arrives is wrapped with a connection message, and
        // the original exception is passed along.
        callback.onError(new IoError(e, "MyMemory Connection Error."));
    }
}
