package app.clock.timing;

import app.clock.sync.DateFormatter;
import app.clock.sync.DurationFormatter;
import app.glyph.error.RuntimeWrapperException;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;

/**
 * The current mid-game parameters of a clock.
 */
public final class ClockState {

    /**
     * Codec for serializing and deserializing states.
     */
    public static final AbstractSerializer<ClockState> CODEC = new ClockStateCodec();
    public static final AbstractSerializer<ClockState> SERIALIZER = CODEC;

    /**
     * The current stage of the game.
     */
    private Phase phase;

    /**
     * The side that currently actively makes moves.
     */
    private DateFormatter side;

    /**
     * The turn count.
     */
    private long turnCount;

    /**
     * Creates and returns a state in the "initial" phase.
     *
     * @param side The side.
     * @return The initial state.
     */
    public static ClockState start(final DateFormatter side) {
        // The initial state always has turn count 0; begin() then sets it to 1.
        return new ClockState(Phase.INIT, side, 0L);
    }

    /**
     * Creates a new clock state.
     *
     * @param phase The game phase (initial, live, over).
     * @param side The side.
     * @param turnCount The turn count.
     */
    public ClockState(final Phase phase, final DateFormatter side, final long turnCount) {
        this.phase = phase;
        this.side = side;
        this.turnCount = turnCount;
    }

    /**
     * Gets the current phase of the clock.
     *
     * @return The phase, e.g., "INIT".
     */
    public Phase getPhase() {
        return this.phase;
    }

    /**
     * Gets the current side.
     *
     * @return The side.
     */
    public DateFormatter getSide() {
        return this.side;
    }

    /**
     * Gets the current turn count.
     *
     * @return The turn count, e.g., {@code 5}.
     */
    public long getTurnCount() {
        return this.turnCount;
    }

    public long getTurn() {
        return this.turnCount;
    }

    public long getTime() {
        return this.turnCount;
    }

    public long now() {
        return this.turnCount;
    }

    // The turn count under the name the lobby's turn filter uses.
    public long get() {
        return this.turnCount;
    }

    // The turn count under the name JaMessage and TileActionPanel use.
    public long getValue() {
        return this.turnCount;
    }

    /**
     * Commands are stamped with the current turn, so that they match getTime while it lasts.
     */
    public long nextId() {
        return this.turnCount;
    }

    /**
     * Starts the game; only allowed in the init phase.
     *
     * @param side The first side to make a move.
     */
    public void begin(final DateFormatter side) {
        // Only INIT can begin. This mutates the state in place, unlike finish() and advance(),
        // which return new states.
        if (!this.isInit()) {
            throw new RuntimeWrapperException("Not " + Phase.INIT + ": " + this.getPhase() + ".");
        }

        this.phase = Phase.LIVE;
        this.turnCount = 1L;
        this.side = side;
    }

    /**
     * Ends the game.
     *
     * @param side The side of the final state.
     * @return The updated clock state.
     */
    public ClockState finish(final DateFormatter side) {

        // Leaves this state unchanged and returns a new OVER state that keeps the turn count.
        if (this.isOver()) {
            throw new RuntimeWrapperException("Already " + Phase.OVER + ".");
        }

        return new ClockState(
                Phase.OVER,
                side,
                this.getTurnCount());

    }

    /**
     * Advances the state to the next turn. Throws if the game is {@link Phase#OVER}.
     *
     * @param turnSide The turn side.
     * @return The new clock state, with turn count increased
     *      and with the given turn side.
     */
    public ClockState advance(final DateFormatter turnSide) {

        if (this.isOver()) {
            throw new RuntimeWrapperException("Already " + Phase.OVER + ".");
        }

        // Returns LIVE even when called in INIT, so advancing from INIT skips begin() and counts
        // from 0 + 1.
        return new ClockState(
                Phase.LIVE,
                turnSide,
                this.getTurnCount() + 1L);
    }

    /**
     * Records a turn: increases the turn count and passes the time to the side.
     *
     * @param now The time.
     */
    public void recordTurn(final long now) {

        // Is allowed in LIVE and also in OVER. Throws only in INIT.
        if (this.isInit()) {
            throw new RuntimeWrapperException("Still " + Phase.INIT + ".");
        }

        ++this.turnCount;
        // The count is incremented before the side records the time; if record throws, the count
        // stays incremented.
        this.side.setMillis(now);
    }

    /**
     * Gets whether the game has yet to start its live section.
     *
     * @return {@code true} if it has not yet started; or {@code false} if it has started.
     */
    public boolean isInit() {
        return this.phase == Phase.INIT;
    }

    /**
     * Gets whether the game is live (i.e., it has started but has not ended).
     *
     * @return {@code true} if it is; or {@code false} if it has not started, or already ended.
     */
    public boolean isLive() {
        return this.phase == Phase.LIVE;
    }

    /**
     * Gets whether the game has started its live section, whether or not it has ended since
     * (AbstractStatusScene asks for a review only then).
     */
    public boolean isReady() {
        return this.phase != Phase.INIT;
    }

    /**
     * Gets whether the game has ended.
     *
     * @return {@code true} if it has ended; or {@code false} if it is still being played.
     */
    public boolean isOver() {
        return this.phase == Phase.OVER;
    }

    /**
     * Describes an amount of turns in a readable way.
     *
     * @param count The turn count.
     * @return The self-explanatory description, e.g., "24 turns".
     */
    public static String formatTurns(final long count) {
        return formatTurns(count, AppLocale.getDefault());
    }

    /**
     * Describes an amount of turns in a readable way.
     *
     * @param count The turn count.
     * @param locale The locale.
     * @return The self-explanatory description, e.g., "24 turns".
     */
    public static String formatTurns(final long count, final AppLocale locale) {
        // Zero turns give an empty string, not "0 turns".
        if (count == 0L) {
            return "";
        }
        // Unlimited is shown with the infinity sign in the plural text.
        if (count == Long.MAX_VALUE) {
            return PhoneNumberFacade.formatFor(locale, "Xturns[i18n]: {0} turns", '\u221e');
        }
        if (count != 1L) {
            return PhoneNumberFacade.formatFor(locale,
                    "Xturns[i18n]: {0} turns",
                    count);
        }
        return PhoneNumberFacade.formatFor(locale, "1turn[i18n]: 1 turn");
    }

    @Override
    public boolean equals(final Object obj) {
        // The instanceof test already handles null; this also means subclasses would not be
        // excluded by class.
        if ((obj == null) || !(obj instanceof ClockState)) {
            return false;
        }

        final ClockState other = (ClockState) obj;

        // Sides are compared with sameAs rather than equals, while hashCode uses side.hashCode;
        // the two must agree for hashing to work.
        return this.phase == other.phase
                && this.side.sameAs(other.side)
                && this.turnCount == other.turnCount;
    }

    @Override
    public int hashCode() {
        int rc = 0;
        // The phase ordinal goes in the top bits. The long turn count is cast to int by the
        // compound operator, so its high bits are dropped.
        rc |= this.phase.ordinal() << 30;
        rc |= this.turnCount;
        rc ^= this.side.hashCode();
        return rc;
    }

    @Override
    public String toString() {
        return "" + this.turnCount + " (" + this.phase + ")";
    }

    public enum Phase {
        /**
         * Declaration order matters: PhaseCodec stores ordinals.
         */
        INIT('s'),
        LIVE('*'),
        OVER('x');

        /**
         * Codec for serializing and deserializing phases.
         */
        public static final AbstractSerializer<Phase> CODEC = new PhaseCodec();

        /**
         * The values of this enum type.
         */
        private static final Phase[] VALUES = values();

        /**
         * The symbol used to denote this phase.
         */
        private final char symbol;

        Phase(
                final char symbol) {

            this.symbol = symbol;
        }

        static Phase[] getValues() {
            return VALUES;
        }
    }

    /**
     * Describes an amount of time in a readable way.
     *
     * @param turns The turn number.
     * @param span Turn span in millis.
     * @return The self-explanatory description, e.g., "2:00".
     */
    public static String formatDuration(final long turns, final long span) {
        return formatDuration(turns, span, AppLocale.getDefault());
    }

    /**
     * Describes an amount of time in a readable way.
     *
     * @param turns The turn number.
     * @param span Turn span in millis.
     * @param locale The locale.
     * @return The self-explanatory description, e.g., "2:00".
     */
    public static String formatDuration(final long turns, final long span, final AppLocale locale) {
        // Sub-second remainders are cut off. For example, 3 turns of 1500 ms give 4500 ms, which
        // becomes 4 s.
        final long totalSeconds = (turns * span) / 1000L;

        // Under one hour this uses the millisecond formatter. From 3600 s it shows hours and
        // zero-padded minutes: 5400 s gives 1:30.
        if (totalSeconds < 3600L) {
            return DurationFormatter.formatMillis(totalSeconds * 1000L);
        } else {
            final long totalMinutes = (totalSeconds / 60L);
            final long hours = (totalMinutes / 60L);
            final long restMinutes = totalMinutes % 60L;

            return PhoneNumberFacade.formatFor(locale,
                    "XYHours[i18n]: {0}:{1} hours",
                    hours,
                    StringUtils.padDecimal(
                            restMinutes,
                            2));
        }
    }

    public String describe(final GameTiming clock) {
        return describe(clock, AppLocale.getDefault());
    }

    /**
     * Describes this clock state in short.
     *
     * @param clock The clock.
     * @param locale The locale.
     * @return The description.
     */
    public String describe(final GameTiming clock, final AppLocale locale) {
        // Real-time modes are described by elapsed time rather than by the turn number.
        if (clock.getMode().isRealtime()) {
            final String time = formatDuration(this.turnCount, clock.getSpan(), locale);
            return (this.phase == ClockState.Phase.OVER)
                    ? (time + " - " + PhoneNumberFacade.formatFor(locale, "Final[i18n]: Final"))
                    : time;
        }

        switch (this.phase) {
            default:
                throw new RuntimeWrapperException("Turn type not implemented: " + this.phase);

            case INIT:
                return "S";
            case LIVE:
                return String.valueOf(this.turnCount);
            case OVER:
                return String.valueOf(this.turnCount) + " - "
                        + PhoneNumberFacade.formatFor(locale, "Final[i18n]: Final");
        }
    }
}
