/*
 * Renders a throwable as multi-line text: its own line, its stack frames, then its cause chain and
 * any suppressed throwables, recursing with growing indentation. A null throwable yields an empty
 * string, so callers can append the result unconditionally.
 */
package app.logging;

import app.glyph.error.ThrowableUtils;

public final class ThrowableFormatter {

    public static String format(Throwable exception) {
        return format(exception, 2);
    }

    public static String format(Throwable exception, int indent) {
        return format(exception, indent, false);
    }

    /**
     * Output starts with a newline and indent minus two spaces before the header, and each stack
     * frame is indented by indent spaces. With the default of 2, the header sits at the margin and
     * frames sit two spaces in. stackOnly only adds the "Caused by: " prefix.
     */
    public static String format(Throwable exception, int indent, boolean stackOnly) {
        if (exception == null) return "";

        StringBuilder sb = new StringBuilder();
        sb.append('\n');

        for (int i = 0; i < indent - 2; i++) {
            sb.append(' ');
        }


        if (stackOnly) sb.append("Caused by: ");
        sb.append(exception);

        sb.append(formatStack(exception.getStackTrace(), indent));

        if (exception.getCause() != null) {
            sb.append(format(exception.getCause(), indent, true));
        }

        if (ThrowableUtils.hasSuppressed(exception)) {
            Throwable[] suppressed = ThrowableUtils.getSuppressed(exception);
            for (int i = 0; i < suppressed.length; i++) {
                Throwable throwable = suppressed[i];

                sb.append('\n');
                for (int i1 = 0; i1 < indent - 2; i1++) {
                    sb.append(' ');
                }

                sb.append("Suppressed " + (i+1) + "/" + suppressed.length + ": ");

                // Each suppressed throwable is formatted with indent plus two, so its block nests
                // one level deeper than its parent's header.
                sb.append(format(throwable, indent + 2));
            }
        }

        return sb.toString();
    }

    public static String formatStack(StackTraceElement[] elements) {
        return formatStack(elements, 2);
    }

    public static String formatStack(StackTraceElement[] elements, int indent) {
        StringBuilder sb = new StringBuilder();

        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                String stackEntry = elements[i].toString();
                sb.append('\n');
                for (int i1 = 0; i1 < indent; i1++) {
                    sb.append(' ');
                }
                sb.append(stackEntry);
            }
        }

        return sb.toString();
    }
}
