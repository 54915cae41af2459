package app.distribution;

import app.logging.Logs;
import app.render.task.DelayedWorker;

/**
 * Holds the optional {@link DelayedWorker} glyph detector
 * and exposes a single {@link #detect()} that runs it if present.
 */
public final class GlyphDetectorHolder {
    /**
     * Read by detect without locking; a value set on another thread may not be seen there.
     */
    public static DelayedWorker detector;

    /** Runs the installed detector if present, otherwise logs an error. */
    public static void detect() {
        // Copied to a local so the null check and the call use the same reference even if the
        // field is reassigned meanwhile.
        final DelayedWorker det = detector;
        if (det != null) {
            det.onReady();
        } else {
            Logs.error("Missing glyph detector not installed.");
        }
    }
}
