/*
 * Counts log records instead of storing them. It keeps totals for all records, warnings and
 * errors, plus per-minute warning and error counts over a ten-minute window. Each bucket array is
 * a ring indexed by minute modulo ten, advanced lazily when a record arrives.
 */
package app.logging;

import app.nav.AppContext;
import app.refcount.ScopedCaches;

public class StatsLogger extends FormattingLogger {

    public final Object lock = new Object();

    public final long[] warnBuckets, errorBuckets;
    /**
     * Each holds the latest minute, in whole minutes of nowMillis, whose bucket has been cleared.
     */
    public long warnMinute, errorMinute;
    public long totalCount;
    public long warnCount;
    public long errorCount;

    public StatsLogger() {
        long minute = AppContext.environment().nowMillis() / 60_000;
        this.totalCount = 0;
        this.warnCount = 0;
        this.warnBuckets = new long[10];
        this.warnMinute = minute;
        this.errorBuckets = new long[10];
        this.errorMinute = minute;
    }

    /**
     * Clears the bucket for each minute that has passed since the last call. Example: with
     * warnMinute 100 and the current minute 103, buckets 1, 2 and 3 are zeroed and warnMinute ends
     * at 103. After a gap of ten minutes or more, every bucket is cleared.
     */
    public final void rotateBuckets() {
        long minute = AppContext.environment().nowMillis() / 60_000;

        while (warnMinute < minute) {
            warnMinute++;
            warnBuckets[(int) (warnMinute % (long) warnBuckets.length)] = 0;
        }

        while (errorMinute < minute) {
            errorMinute++;
            errorBuckets[(int) (errorMinute % (long) errorBuckets.length)] = 0;
        }
    }

    @Override
    public void write(Logger.Level level, String message) {
        synchronized (lock) {
            // rotateBuckets runs before counting, so a record always lands in the current minute's
            // bucket.
            rotateBuckets();
            totalCount++;

            if (level == Logger.Level.WARN) {
                warnCount++;
                warnBuckets[(int) (warnMinute % (long) warnBuckets.length)]++;
            }
            if (level == Logger.Level.ERROR) {
                errorCount++;
                errorBuckets[(int) (errorMinute % (long) errorBuckets.length)]++;
            }
        }


    }

    public static final class StatsLoggerHolder implements ScopedCaches {
        public static final ScopedValue<StatsLogger> holder = ScopedValue.create();

        public static StatsLogger getInstance() {
            return holder.get();
        }

        public static void setInstance(StatsLogger stack) {
            holder.set(stack);
        }
    }
}
