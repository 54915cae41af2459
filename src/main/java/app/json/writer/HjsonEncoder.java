/*
 * Turns a tree of ProductItem nodes into Hjson-style text on a CharsetWriter. writeValue walks the
 * tree recursively and uses writeIndent to put each object member and array element on its own
 * line. Strings go to writeQuoted, which picks the lightest form that still reads back unchanged:
 * bare, plain double-quoted, a ''' block, or escaped and quoted. Keys go through quoteIfNeeded
 * instead. The class keeps no instance state, so the shared instance serves every call.
 */
package app.json.writer;

import app.glyph.error.IoError;
import app.io.buffer.CharsetWriter;
import app.phone.util.StringUtils;

import java.util.regex.Pattern;

public final class HjsonEncoder {

    public static final HjsonEncoder instance = new HjsonEncoder();
    public final static Pattern unsafePattern = Pattern.compile("[,\\{\\[\\}\\]\\s:#\"']|//|/\\*");

    /**
     * Writes a newline and then two spaces per level, so an indent of 2 gives a newline and four
     * spaces, and an indent of 0 or less gives only the newline.
     */
    public void writeIndent(final CharsetWriter writer, int indent) throws IoError {
        writer.appendChars("\n");
        while (indent-- > 0)
            writer.appendChars("  ");
    }

    public final void writeQuoted(String str, final CharsetWriter writer, final int indent, final String space) throws IoError {
        if (str.length() == 0) {
            writer.appendChars(space + "\"\"");
            return;
        }

        // determine if the string is safe to write without quotes
        char ch0 = str.charAt(0);
        char ch1 = str.length() > 1 ? str.charAt(1) : 0;
        char chLast = str.charAt(str.length() - 1);

        // isWhitespace covers only tab, LF, FF, CR and backspace, so ordinary spaces inside a
        // string do not stop it from being written bare.
        boolean isSafe = true;
        char[] chars = str.toCharArray();
        for (char c : chars) {
            if (isWhitespace(c)) {
                isSafe = false;
                break;
            }
        }

        // A string without those control characters is still quoted in four cases: it starts or
        // ends with inline space; it starts with a quote, #, a comment opener or a structural
        // character; it parses as a number; or it reads as a keyword. For example "12" and "null,
        // x" both get quotes.
        if (isSafe) {
            // simple whitespace check
            if (JsonLiterals.isInlineSpace(ch0) || JsonLiterals.isInlineSpace(chLast)) {
                isSafe = false;
            } else if (ch0 == '"' || ch0 == '\'' || ch0 == '#' || (ch0 == '/' && (ch1 == '*' || ch1 == '/')) || isPunctuation(ch0)) {
                // quickly rule out strings that start with these chars
                isSafe = false;
            } else if (JsonLiterals.parseNumber(str, true) != null) {
                // numbers need to be quoted
                isSafe = false;
            } else if (isKeyword(str)) {
                // could be parsed as a keyword
                isSafe = false;
            }
        }

        // if it can't be written without quotes, check if it can be quoted without escapes
        if (!isSafe) {
            // The plain "..." form is used when no character needs an escape, meaning no double
            // quote, backslash or control character; "#tag" becomes "\"#tag\"".
            isSafe = true;
            for (char c : chars) {
                if (needsEscape(c)) {
                    isSafe = false;
                    break;
                }
            }
            if (isSafe)
                writer.appendChars(space + "\"" + str + "\"");
            else {
                // can it be written as a multiline string?
                isSafe = true;
                // Next a ''' block is tried. It needs no form feed or backspace, at least one
                // character that is not inline space, and no ''' inside that would end the block
                // early. So "x\ny" becomes a block, and so can a string that needed escaping only
                // for a quote or a backslash.
                boolean allSpaces = true;
                for (char c : chars) {
                    if (isUnsafeChar(c)) {
                        isSafe = false;
                        break;
                    }
                    if (!JsonLiterals.isInlineSpace(c))
                        allSpaces = false;
                }
                if (isSafe && !allSpaces && !str.contains("'''"))
                    writeMultiline(str, writer, indent, space);
                else
                    writer.appendChars(space + "\"" + JsonEscaper.escape(str) + "\"");
            }
        } else {
            writer.appendChars(space + str);
        }
    }

    public void writeValue(final ProductItem node, final CharsetWriter writer, final int indent, final String space, final boolean isObjEl) throws IoError {
        if (node == null) {
            writer.appendChars(space);
            writer.appendChars("null");
            return;
        }
        switch (node.getType()) {
            case OBJECT: {
                final JsonObject obj = node.asObject();
                // A call with indent 0 or less and an empty separator writes the object without
                // braces. Members are then split only by newlines at the base indent. Nested
                // members receive " " and array elements receive indent + 1, so from a top-level
                // call at indent 0 only the outermost object drops its braces.
                boolean isRoot = indent <= 0 && space.length() <= 0;
                if (!isRoot) {
                    // A non-empty object that follows a key opens on the next line at the key's
                    // indent. An empty one stays on the key's line as " {}".
                    if (isObjEl)
                        if (obj.size() > 0)
                            writeIndent(writer, indent);
                        else
                            writer.appendChars(space);
                    writer.writeChar('{');
                }

                String key;
                for (int i = 0; i < obj.size(); i++) {
                    key = obj.keyAt(i);
                    if (!isRoot)
                        writeIndent(writer, indent + 1);
                    else if (i > 0)
                        writeIndent(writer, indent);
                    writer.appendChars(quoteIfNeeded(key));
                    writer.appendChars(":");
                    // Members of the brace-less root stay at the root indent. For example, the
                    // root {a:{b:1}} comes out as the lines a:, {, then "  b: 1", then }.
                    writeValue(obj.getValue(key), writer, isRoot ? indent : indent + 1, " ", true);
                }

                if (!isRoot) {
                    if (obj.size() > 0)
                        writeIndent(writer, indent);
                    writer.writeChar('}');
                }
                break;
            }
            case ARRAY: {
                final JsonArray array = node.asArray();
                final int size = array.size();
                if (isObjEl)
                    if (size > 0)
                        writeIndent(writer, indent);
                    else
                        writer.appendChars(space);
                writer.writeChar('[');
                for (int i = 0; i < size; i++) {
                    writeIndent(writer, indent + 1);
                    writeValue(array.get(i), writer, indent + 1, "", false);
                }
                if (size > 0)
                    writeIndent(writer, indent);
                writer.writeChar(']');
                break;
            }
            case BOOLEAN: {
                writer.appendChars(space);
                writer.appendChars(node.asBoolean() ? "true" : "false");
                break;
            }
            case STRING: {
                writeQuoted(node.asString(), writer, indent, space);
                break;
            }
            default: {
                writer.appendChars(space);
                writer.appendChars(node.toString());
            }
        }
    }

    public static boolean isKeyword(String name) {
        int offset;
        if (name.startsWith("true"))
            offset = 4;
        else if (name.startsWith("null"))
            offset = 4;
        else if (name.startsWith("false"))
            offset = 5;
        else
            return false;

        // only comment or end that might follow is allowed
        while (offset < name.length() && JsonLiterals.isInlineSpace(name.charAt(offset)))
            offset++;
        if (offset == name.length())
            return true;
        switch (name.charAt(offset)) {
            case ',':
            case '}':
            case ']':
            case '#':
                return true;
            case '/':
                return name.length() > offset + 1 && (name.charAt(offset + 1) == '/' || name.charAt(offset + 1) == '*');
        }
        return false;
    }

    public static boolean isUnsafeChar(char ach) {
        return !(ach == '\t' || ach == '\n' || ach == '\r') && isWhitespace(ach);
    }

    public static String quoteIfNeeded(String name) {
        return name.length() == 0 || unsafePattern.matcher(name).find() ? "\"" + JsonEscaper.escape(name) + "\"" : name;
    }

    public final void writeMultiline(String value, final CharsetWriter writer, int indent, String space) throws IoError {
        // Carriage returns are dropped and the split keeps trailing empty parts because of limit
        // -1, so "a\n" gives ["a", ""] and the final blank line survives.
        final String[] lines = StringUtils.replace(value, "\r", "").split("\n", -1);
        if (lines.length == 1) {
            writer.appendChars(space + "'''");
            writer.appendChars(lines[0]);
            writer.appendChars("'''");
            return;
        }

        // The block sits one level deeper than the value, and its opening and closing ''' each
        // start on a fresh line. Empty lines get indent 0, so they carry no trailing spaces.
        indent += 1;

        writeIndent(writer, indent);
        writer.appendChars("'''");

        for (final String line : lines) {
            writeIndent(writer, line.length() > 0 ? indent : 0);
            writer.appendChars(line);
        }

        writeIndent(writer, indent);
        writer.appendChars("'''");
    }

    public static boolean needsEscape(char ach) {
        return ach == '"' || ach == '\\' || isWhitespace(ach);
    }

    public static boolean isPunctuation(int ich) {
        return ich == '{' || ich == '}' ||
                ich == '[' || ich == ']' ||
                (ich == ',') || (ich == ':');
    }

    public static boolean isWhitespace(char ach) {
        return ach == '\t' || ach == '\n' || ach == '\f' || ach == '\r' || ach == '\b';
    }
}
