package app.clock.sync;

/**
 * Writes durations as clock text: minutes and zero-padded seconds ("2:00"), with hours in front
 * once a duration reaches one hour ("1:30:00"). Sub-second remainders are cut off.
 */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    /** Minutes and seconds, e.g. 125000 ms gives "2:05". */
    public static String formatMillis(long millis) {
        long totalSeconds = millis / 1000L;
        return (totalSeconds / 60L) + ":" + twoDigits(totalSeconds % 60L);
    }

    /** Like formatMillis, with hours in front from one hour on, e.g. 5400000 ms gives "1:30:00". */
    public static String formatDuration(long millis) {
        long totalSeconds = millis / 1000L;
        if (totalSeconds < 3600L) {
            return formatMillis(millis);
        }
        long totalMinutes = totalSeconds / 60L;
        return (totalMinutes / 60L) + ":" + twoDigits(totalMinutes % 60L) + ":" + twoDigits(totalSeconds % 60L);
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
