package app.glyph.error;

import java.util.List;

/**
 * Utilities: combine or inspect multiple {@link Throwable}s.
 */
public final class ThrowableUtils {
    /**
     * Combines a list of (nullable) throwables into a single primary throwable with suppressed errors.
     *
     * @param exceptions the throwables to merge (may be {@code null} or contain nulls)
     * @return the primary throwable, or {@code null} if none present
     */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> T combine(List<T> exceptions) {
        // Null, empty and single-element lists are returned as they are, without scanning; a
        // one-element list holding null returns null.
        if (exceptions == null) return null;
        if (exceptions.isEmpty()) return null;
        if (exceptions.size() == 1) return exceptions.get(0);

        // select a primary throwable: first non-null
        T primary = null;
        // Remembers the index so the primary is not added to itself as suppressed, which Throwable
        // rejects.
        int primaryPosition = -1;

        for (int i = 0; i < exceptions.size(); i++) {
            if (exceptions.get(i) != null) {
                primary = exceptions.get(i);
                primaryPosition = i;
                break;
            }
        }
        if (primary == null) return null;

        // add all others as suppressed
        for (int i = 0; i < exceptions.size(); i++) {
            if (i == primaryPosition) continue;
            if (exceptions.get(i) == null) continue;
            // Changes the primary in place; calling this twice on the same list adds the others
            // twice.
            primary.addSuppressed(exceptions.get(i));
        }
        return primary;
    }

    /**
     * Returns {@code true} if the throwable only reports a cancelled or interrupted operation,
     * which needs no log entry; {@code false} for {@code null}.
     */
    public static boolean isSilent(Throwable t) {
        return t instanceof java.util.concurrent.CancellationException || t instanceof InterruptedException;
    }

    /**
     * Returns {@code true} if the specified throwable has any suppressed exceptions.
     */
    public static boolean hasSuppressed(Throwable t) {
        return t != null && t.getSuppressed().length > 0;
    }

    /**
     * Returns the suppressed exceptions, or {@code null} if the throwable is {@code null}.
     */
    public static Throwable[] getSuppressed(Throwable t) {
        return t == null ? null : t.getSuppressed();
    }
}
