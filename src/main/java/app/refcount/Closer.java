package app.refcount;

import app.logging.Logs;
import app.nav.AppContext;

/** An object that may be closed. */
public interface Closer {
    /** Closes this object. */
    void close();

    /** Contains closer functions. */
    final class Closers {
        /** Quietly closes the closable, if not null. Suppresses any errors and logs them when verbose. */
        public static void closeQuietly(Closer closable) {
            // A null closer is skipped silently, so callers may pass fields that were never
            // opened.
            if (closable != null) {
                try {
                    closable.close();
                } catch (Exception e) {
                    // Failures from close are always swallowed; verbose mode only decides whether
                    // a debug line is written, never whether the exception escapes.
                    if (AppContext.current().isVerbose()) {
                        Logs.debug("Error closing \"" + closable + "\".");
                    }
                }
            }
        }
    }
}
