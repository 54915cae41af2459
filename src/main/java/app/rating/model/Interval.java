/*
 * Holds two IntFixed bounds, from and to, that IntervalCodec writes and reads as raw ints.
 * Ordering, equality and hashing all look at both bounds.
 */
package app.rating.model;

import app.format.number.IntFixed;
import app.loader2.AbstractSerializer;

public final class Interval implements Comparable {

    /**
     * Interval codec.
     */
    public static final AbstractSerializer<Interval> CODEC = new IntervalCodec();

    public IntFixed from;

    public IntFixed to;

    /**
     * No constructor sets the bounds, so a new Interval() must have both set before it is
     * compared, since compareTo, equals and hashCode all dereference them.
     */
    public Interval() {
    }

    public static IntFixed getFrom(final Interval THIS) {
        return THIS.from;
    }

    public static IntFixed getTo(final Interval THIS) {
        return THIS.to;
    }

    public static IntFixed setFrom(
            final Interval THIS, final IntFixed from) {
        THIS.from = from;
        return from;
    }

    public static IntFixed setTo(
            final Interval THIS, final IntFixed to) {
        THIS.to = to;
        return to;
    }

    public IntFixed getFrom() {
        return this.from;
    }

    @Override
    public int compareTo(final Object other) {
        if (other == null) {
            return -1;
        } else if (other instanceof Interval) {
            final Interval r = (Interval) other;
            // A larger from sorts first, and a tie goes to the smaller to. For example, (5,9)
            // against (3,9) gives -1, and (3,4) against (3,9) gives -1. A null or non-Interval
            // argument also gives -1.
            return (this.from.compareTo(r.from) > 0)
                    ? -1
                    : (this.from.compareTo(r.from) < 0)
                    ? 1
                    : (this.to.compareTo(r.to) < 0)
                    ? -1
                    : (this.to.compareTo(r.to) > 0)
                    ? 1
                    : 0;
        } else {
            return -1;
        }
    }

    @Override
    public boolean equals(final Object other) {
        if ((other == null) || !(other instanceof Interval)) {
            return false;
        } else {
            final Interval r = (Interval) other;
            return this.from.equals(r.from) && this.to.equals(r.to);
        }
    }

    @Override
    public int hashCode() {
        // Equal intervals have equal bound hashes, so this XOR stays consistent with equals.
        // Swapping from and to gives the same hash.
        return this.from.hashCode() ^ this.to.hashCode();
    }

    @Override
    public String toString() {
        // Prints only the from bound.
        return this.from.formatValue();
    }

}
