/*
 * Holds the process-wide clock behind now(). It starts as the system clock, setOffset swaps in an
 * offset keeper, and stop swaps the system clock back. Reads and swaps share the class lock.
 */
package app.clock.sync;

import app.logging.Logs;
import app.math.MathUtils;
import app.nav.AppContext;

public abstract class TimeKeeper {

    public static TimeKeeper current = new SystemTimeKeeper();

    public static long now() {

        synchronized(TimeKeeper.class) {
            return current.millis();
        }
    }

    public static void setOffset(long offset) {

        // The offset is the target minus the monotonic reading, so monotonic plus offset gives the
        // target: target 5000 with monotonic 1000 stores 4000.
        long actualOffset = offset - AppContext.getInstance().monotonicMillis();
        // The size check measures the distance from the wall clock rather than from the monotonic
        // one.
        long localOffset = offset - AppContext.getInstance().currentTimeMillis();

        // Refuse offsets of five (leap) years or more
        if (MathUtils.abs(localOffset) >= 1000L * 60 * 60 * 24 * 366 * 5) {
            Logs.error("Time offset is greater than 5 years (" + localOffset + "ms). Will not adjust local time to prevent overflows.");
        } else {
            synchronized(TimeKeeper.class) {
                current = new OffsetTimeKeeper(actualOffset);
            }
        }
    }

    /** Drops the server offset: the system clock serves again until the next sync. */
    public static void stop() {
        synchronized(TimeKeeper.class) {
            current = new SystemTimeKeeper();
        }
    }

    public abstract long millis();
}
