package app.rating.model;

import app.clock.sync.DateFormatter;
import app.format.number.IntFixed;
import app.loader2.AbstractSerializer;

/**
 * A snapshot of the current rating for a place/user pair.
 */
public final class Snapshot implements Comparable {

    /**
     * Snapshot codec.
     */
    public static final AbstractSerializer<Snapshot> CODEC = new SnapshotCodec();

    /**
     * Default start value of a new snapshot.
     */
    public static final IntFixed DEFAULT_START = IntFixed.ofUnits(900);

    /**
     * Value for level zero.
     */
    public static final IntFixed LEVEL_ZERO_VALUE = RatingLevel.LEVEL_0.getThreshold();

    public static final IntFixed LIMIT_HIGH = IntFixed.ofUnits(4900);

    /**
     * Zero value.
     */
    public static final IntFixed ZERO = IntFixed.ofUnits(0);

    /**
     * Default end value of a new snapshot.
     */
    public static final IntFixed HALF_TIME = IntFixed.ofUnits(500);

    public static final IntFixed FULL_TIME = IntFixed.ofUnits(1000);

    /**
     * Start value.
     */
    public IntFixed start;

    /**
     * End value.
     */
    public IntFixed end;

    /**
     * The tick.
     */
    public long tick;

    /**
     * The label.
     */
    public DateFormatter label;

    /**
     * Creates an empty snapshot; {@link #create()} gives one with
     * default values.
     */
    public Snapshot() {
        // Nothing to do
    }

    /**
     * Gets the start value of this snapshot.
     *
     * @return  The start value.
     */
    public IntFixed getStart() {
        return this.start;
    }

    /**
     * Gets the end value of this snapshot.
     *
     * @return  The end value.
     */
    public IntFixed getEnd() {
        return this.end;
    }

    // The bounds by the names RatingDialogTask reads them: first is the start, second the end.
    public IntFixed getFirst() {
        return this.start;
    }

    public IntFixed getSecond() {
        return this.end;
    }

    /**
     * Gets the tick of this snapshot.
     *
     * @return  The tick.
     */
    public long getTick() {
        return this.tick;
    }

    /**
     * Gets the current level of this snapshot.
     *
     * @return  The level.
     */
    public RatingLevel getLevel() {
        return RatingLevel.levelOf(this);
    }

    /**
     * Creates a snapshot with default values.
     *
     * @return  The snapshot.
     */
    public static Snapshot create() {

        // Both values are copied so that later edits to this snapshot can never reach the shared
        // DEFAULT_START or HALF_TIME constants.
        final Snapshot p = new Snapshot();

        p.start = IntFixed.copyOf(DEFAULT_START);
        p.end = IntFixed.copyOf(HALF_TIME);
        p.tick = 0;
        p.label = DateFormatter.createDefault();

        return p;

    }

    /**
     * Gets the label.
     *
     * @return  The label.
     */
    public DateFormatter getLabel() {
        return this.label;
    }

    /**
     * Sorts descending by start, then ascending by end, then descending by tick, then by reversed
     * label order. Null and foreign types always sort first, so the order is not symmetric for
     * them.
     */
    @Override
    public int compareTo(final Object other) {
        if (other == null) {
            return -1;
        } else if (other instanceof Snapshot) {
            final Snapshot r = (Snapshot) other;
            return (this.start.compareTo(r.start) > 0)
                    ? -1
                    : (this.start.compareTo(r.start) < 0)
                    ? 1
                    : (this.end.compareTo(r.end) < 0)
                    ? -1
                    : (this.end.compareTo(r.end) > 0)
                    ? 1
                    : (this.tick > r.tick)
                    ? -1
                    : (this.tick < r.tick)
                    ? 1
                    : -this.label.compareTo(r.label);
        } else {
            return -1;
        }
    }

    @Override
    public boolean equals(final Object other) {
        // Labels are compared with isSameAs, so two snapshots that differ only in label order can
        // still be equal here while compareTo is non-zero.
        if ((other == null) || !(other instanceof Snapshot)) {
            return false;
        } else {
            final Snapshot r = (Snapshot) other;
            return this.start.isEqualTo(r.start)
                    && this.end.isEqualTo(r.end)
                    && this.tick == r.tick
                    && this.label.isSameAs(r.label);
        }
    }

    @Override
    public int hashCode() {
        // The label is left out of the hash. That is allowed because equal snapshots must already
        // share start, end and tick, and the long sum is truncated to int.
        return (int) ((this.start.hashCode() ^ this.end.hashCode()) + this.tick);
    }

    @Override
    public String toString() {
        // Only the start value is shown, so two different snapshots can print the same text.
        return this.start.formatValue();
    }

    public static IntFixed getStart(final Snapshot THIS) {
        return THIS.start;
    }

    public static IntFixed getEnd(final Snapshot THIS) {
        return THIS.end;
    }

    public static long getTick(final Snapshot THIS) {
        return THIS.tick;
    }

    public static DateFormatter getLabel(final Snapshot THIS) {
        return THIS.label;
    }

    public static IntFixed setStart(final Snapshot THIS, final IntFixed start) {
        THIS.start = start;
        return start;
    }

    public static IntFixed setEnd(final Snapshot THIS, final IntFixed end) {
        THIS.end = end;
        return end;
    }

    public static long setTick(final Snapshot THIS, final long tick) {
        THIS.tick = tick;
        return tick;
    }

    public static DateFormatter setLabel(final Snapshot THIS, final DateFormatter label) {
        THIS.label = label;
        return label;
    }
}
