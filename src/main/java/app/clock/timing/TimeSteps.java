package app.clock.timing;

/**
 * Defines predefined time and turn steps.
 */
public final class TimeSteps {

    /** The steps used in millisecond mode. */
    private static final long[] MS_STEPS =
            new long[] {
                    60000L, 90000L, 120000L, 150000L, 180000L, 240000L, 300000L, 360000L, 420000L, 480000L, 540000L,
                    600000L, 720000L, 900000L, 1200000L, 1500000L, 1800000L, 2400000L, 3000000L, 3600000L, 5400000L,
                    7200000L, 10800000L, 14400000L, 18000000L, 21600000L, 25200000L, 28800000L
            };

    /** The steps used in turns mode. */
    private static final long[] TURN_STEPS =
            new long[] {
                    2L, 3L, 4L, 5L, 6L, 7L, 8L, 9L, 10L, 11L, 12L, 13L, 14L, 15L, 16L, 17L, 18L, 19L, 20L, 21L, 22L,
                    23L, 24L, 25L, 30L, 35L, 40L, 45L, 50L, 55L, 60L, 65L, 70L, 75L, 80L, 90L, 100L, 110L, 125L, 150L,
                    200L, 300L, 400L, 500L, 750L, 1000L, 1500L, 2000L, 3000L, 5000L, 10000L, 20000L, 50000L, 100000L,
                    200000L, 500000L, 1000000L
            };

    /**
     * Creates and returns the millisecond steps which are at least the given value, each converted into a number of
     * turn steps.
     *
     * @param atLeast The minimum value a millisecond step must have.
     * @param step The turn step (natural time step).
     * @return The defined steps.
     */
    public static long[] scaledSteps(final long atLeast, final long step) {
        // First counts the qualifying steps, then copies that many from the end of the table. This
        // works only because MS_STEPS is in ascending order.
        int noOfSteps = 0;

        // Determine the amount of steps based on the minimum step.
        for (int i = 0; i < MS_STEPS.length; ++i) {
            if (MS_STEPS[i] >= atLeast) {
                ++noOfSteps;
            }
        }

        // Fill an array with that given amount and return it.
        final long[] tickSteps = new long[noOfSteps];

        for (int i = 0; i < noOfSteps; ++i) {
            // Take the last (largest) steps.
            tickSteps[i] = MS_STEPS[MS_STEPS.length - noOfSteps + i];

            // Convert the time into a number of steps plus one.
            tickSteps[i] = (tickSteps[i] + step) / step;
        }

        return tickSteps;
    }

    /**
     * Creates and returns an array of all predefined turn step options which have a certain minimum value.
     *
     * @param atLeast The minimum value the first item should have.
     * @return The defined steps.
     */
    public static long[] stepsAtLeast(final long atLeast) {
        int noOfSteps = 0;

        // Determine the amount of steps based on the minimum step.
        for (int i = 0; i < TURN_STEPS.length; ++i) {
            // This relies on TURN_STEPS staying ascending; an unsorted entry would make the copy
            // below take the wrong items.
            if (TURN_STEPS[i] >= atLeast) {
                ++noOfSteps;
            }
        }

        // Fill an array with that given amount and return it.
        final long[] tickSteps = new long[noOfSteps];

        for (int i = 0; i < noOfSteps; ++i) {
            // Take the last (largest) steps.
            tickSteps[i] = TURN_STEPS[TURN_STEPS.length - noOfSteps + i];
        }

        return tickSteps;
    }
}
