package app.clock.timing;

/**
 * Default speed rule which classifies a game by its realtime limit.
 */
public final class DefaultSpeedRule extends SpeedRule {

    @Override
    public Speed classify(final long turnLimit, final long realtimeMillis) {
        // Thresholds are checked from slowest to fastest, so each bound is inclusive at its lower
        // end. Exactly 300000 ms gives LIVE_RAPID. The turn limit is not used.
        if (realtimeMillis >= 14400000L) {
            /* Four hours or more is regarded slow. */
            return Speed.SLOW;
        }

        /* Five minutes or more, up to four hours, is regarded rapid. */
        if (realtimeMillis >= 300000L) {
            return Speed.LIVE_RAPID;
        }

        /* One minute or more, up to five minutes, is regarded as blitz. */
        if (realtimeMillis >= 60000L) {
            return Speed.LIVE_BLITZ;
        }

        /* Any less than a minute is regarded as flash mode. */
        return Speed.LIVE_FLASH;
    }
}
