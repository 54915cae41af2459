/*
 * Holds three fixed step tables and exposes two of them through getters. The getters return the
 * shared arrays themselves, not copies, so a caller that writes into a returned array changes it
 * for every later caller.
 */
package app.clock.timing;

/**
 * Defines predefined step arrays.
 */
public final class Increments {

    /** A single zero step. */
    static final long[] ZERO_STEPS = new long[] {0L};

    /** Frame steps. */
    static final long[] FRAME_STEPS = new long[] {33L, 16L};

    /** The predefined time steps. */
    private static final long[] TIME_STEPS =
            new long[] {
                    60000L, 90000L, 120000L, 150000L, 180000L, 240000L, 300000L, 360000L, 420000L, 480000L, 540000L,
                    600000L, 720000L, 900000L, 1200000L, 1500000L, 1800000L, 2400000L, 3000000L, 3600000L, 5400000L,
                    7200000L, 10800000L, 14400000L, 18000000L, 21600000L, 25200000L, 28800000L, 32400000L, 36000000L,
                    43200000L, 64800000L, 86400000L, 129600000L, 172800000L, 259200000L, 345600000L, 432000000L,
                    518400000L, 604800000L
            };

    /**
     * Returns a one-element array holding 0.
     */
    public static long[] getZeroSteps() {
        return ZERO_STEPS;
    }

    /**
     * The table is in ascending order, from 60000 up to 604800000.
     */
    public static long[] getTimeSteps() {
        return TIME_STEPS;
    }
}
