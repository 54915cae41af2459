package app.clock.timing;

import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;

/**
 * Abstract defined class to figure out what kind of speed a timed game is.
 */
public abstract class SpeedRule {

    /** The default speed. */
    public static final Speed DEFAULT_SPEED = Speed.LIVE_FLASH;

    /** The fastest speed. */
    static final Speed FAST_SPEED = DEFAULT_SPEED;

    /** The slow speed. */
    private static final Speed SLOW_SPEED = Speed.SLOW;

    /** The standard speed: equal to {@link #SLOW_SPEED}. */
    public static final Speed STANDARD_SPEED = SLOW_SPEED;

    /** The rapid speed. */
    public static final Speed RAPID_SPEED = Speed.LIVE_RAPID;

    /** The slowest speed. */
    static final Speed SLOWEST_SPEED = Speed.SLOW;

    /** The default rule system. */
    public static final SpeedRule DEFAULT_RULE = new DefaultSpeedRule();

    /**
     * Classifies whether a time setting is fast-paced or slow-paced.
     *
     * @param turnLimit The number of moves.
     * @param realtimeMillis The time limit in milliseconds.
     * @return The category that fits best.
     */
    public abstract Speed classify(long turnLimit, long realtimeMillis);

    /**
     * Defines speeds that can be detected by this class.
     */
    public enum Speed {
        /**
         * Declaration order matters: SpeedCodec stores ordinals, so new speeds must only be
         * appended.
         */
        LIVE_FLASH("LiveFlash", "Bullet[i18n]: Bullet", "SuperFast[i18n]: Super-Fast"),
        LIVE_BLITZ("LiveBlitz", "Blitz[i18n]: Blitz", "Fast[i18n]: Fast"),
        LIVE_RAPID("LiveRapid", "Rapid[i18n]: Rapid", "Rapid[i18n]: Rapid"),
        SLOW("Slow", "Standard[i18n]: Standard", "Slow[i18n]: Slow");

        /**
         * Codec for serializing and deserializing instances.
         */
        public static final AbstractSerializer<Speed> CODEC = new SpeedCodec();

        /**
         * The values of this enum.
         */
        private static final Speed[] VALUES = values();

        /**
         * The ID of this speed, e.g., "Slow".
         */
        private final String code;

        /**
         * The short label of this speed, e.g., "Blitz".
         */
        private final String label;

        /**
         * The detailed description of this speed.
         */
        private final String description;

        Speed(final String code, final String label, final String description) {
            this.code = code;
            this.label = label;
            this.description = description;
        }

        static Speed[] getValues() {
            return VALUES;
        }

        /**
         * Gets whether this is a fast-paced category.
         *
         * @return {@code true} if it is; otherwise, {@code false}.
         */
        public final boolean isFast() {
            // Every speed except SLOW counts as fast, including LIVE_RAPID.
            return !this.isSlow();
        }

        /**
         * Gets whether this is a slow-paced category.
         *
         * @return {@code true} if it is; otherwise, {@code false}.
         */
        public final boolean isSlow() {
            return this == SLOW;
        }

        /**
         * Produces a string for displaying purposes.
         *
         * @return The short description of this thing, e.g., "Rapid".
         */
        @Override
        public String toString() {
            // Shows the short label, not the code or the description.
            return PhoneNumberFacade.normalize(this.label);
        }
    }
}
