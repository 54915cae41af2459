package app.clock.timing;

import app.clock.sync.DurationFormatter;
import app.glyph.error.RuntimeWrapperException;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;

/**
 * The maximum number of <b>turns</b> of a game.
 */
public final class TurnLimit {

    /** The codec to use to (de)serialize. */
    public static final AbstractSerializer<TurnLimit> CODEC = new TurnLimitCodec();

    /** The maximum number of turns, or {@link Long#MAX_VALUE} if unlimited. */
    private final long turns;

    /**
     * Does no range check; of() is the checked factory.
     */
    public TurnLimit(final long turns) {
        this.turns = turns;
    }

    public long getTurns() {
        return this.turns;
    }

    /**
     * Gets whether the number of turns is unlimited.
     *
     * @return {@code true} if there is no limit; otherwise, {@code false}.
     */
    public boolean isUnlimited() {
        return this.turns == (Long.MAX_VALUE);
    }

    /**
     * Creates and returns a {@link TurnLimit} with an unlimited length.
     *
     * @return The unlimited turn limit.
     */
    public static TurnLimit unlimited() {
        return (of(Long.MAX_VALUE));
    }

    /**
     * Creates and returns a turn limit based on the total amount of available time and an increment: the number of
     * increments in the total time plus one.
     *
     * @param initialRemaining The total clock time with which the game begins.
     * @param increment The increment after each played turn.
     * @return The turn limit.
     */
    public static TurnLimit fromTimeAndStep(final long initialRemaining, final long increment) {
        // Counts how many increments fit in the total time, plus one. For example, 60000 ms total
        // with a 1000 ms increment gives (60000 + 1000) / 1000 = 61. An increment of 0 throws
        // ArithmeticException, and a large sum can overflow.
        return of(((initialRemaining + increment) / increment));
    }

    /**
     * Creates and returns a turn limit with the specified number of turns.
     *
     * @param turns The number of turns to which to limit.
     * @return The created turn limit.
     */
    public static TurnLimit of(final long turns) {
        // Zero or negative limits are rejected. Unlimited is Long.MAX_VALUE, never a non-positive
        // value.
        if (turns <= 0L) {
            throw new RuntimeWrapperException("Tick number needs to be > 0.");
        }

        return new TurnLimit(turns);
    }

    /**
     * Describes this turn limit.
     *
     * @param clock The clock whose end condition is to be described.
     * @param locale The locale.
     * @return The description, e.g., "unlimited turns".
     */
    public String describe(final GameTiming clock, final AppLocale locale) {
        return describe(clock.getMode(), clock.getSpan(), locale);
    }

    /**
     * Describes this turn limit.
     *
     * @param clockType The mode whose end condition is to be described.
     * @param turnSpan The time represented by one turn (for real-time games).
     * @param locale The locale.
     * @return The description, e.g., "unlimited turns".
     */
    public String describe(final GameTiming.GameMode clockType, final long turnSpan, final AppLocale locale) {
        // Any mode not listed below reaches default and throws.
        switch (clockType) {
            default:
                throw new RuntimeWrapperException("Type not implemented: " + clockType);

            case RT:
                if (this.turns == Long.MAX_VALUE) {
                    return PhoneNumberFacade.formatFor(locale, "unlimited[i18n]: unlimited");
                } else {
                    // Real-time limits are shown as total time, turnSpan times turns. For example,
                    // 1000 ms times 61 gives 61000 ms.
                    return DurationFormatter.formatDuration(turnSpan * this.turns);
                }

            case TB_SEQUENTIAL:
            case TB_SEQUENTIAL_FAST:
            case TB_CONCURRENT:
            case TB_CONCURRENT_FAST:
                if (this.turns == Long.MAX_VALUE) {
                    return PhoneNumberFacade.formatFor(locale, "unlimitedturns[i18n]: unlimited turns");
                } else {
                    return PhoneNumberFacade.formatFor(locale, "maxXTurns[i18n]: max. {0} turns", this.turns);
                }
        }
    }
}
