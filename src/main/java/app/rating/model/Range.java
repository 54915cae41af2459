/*
 * Holds two IntFixed bounds, from and to, with the same ordering, equality and hashing as
 * Interval. It adds factories that build a Range from ints or from existing IntFixed values.
 */
package app.rating.model;

import app.format.number.IntFixed;
import app.loader2.AbstractSerializer;

public final class Range implements Comparable {

    /**
     * Range codec.
     */
    public static final AbstractSerializer<Range> CODEC = new RangeCodec();

    public IntFixed from;

    public IntFixed to;

    public Range() {
    }

    public static IntFixed getFrom(final Range THIS) {
        return THIS.from;
    }

    public static IntFixed getTo(final Range THIS) {
        return THIS.to;
    }

    @Override
    public int compareTo(final Object other) {
        if (other == null) {
            return -1;
        } else if (other instanceof Range) {
            final Range r = (Range) other;
            // A larger from sorts first, and a tie goes to the smaller to. For example, (5,9)
            // against (3,9) gives -1, and (3,4) against (3,9) gives -1. A null or non-Range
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
        if ((other == null) || !(other instanceof Range)) {
            return false;
        } else {
            final Range r = (Range) other;
            return this.from.equals(r.from) && this.to.equals(r.to);
        }
    }

    @Override
    public int hashCode() {
        // The XOR of both bound hashes is consistent with equals and is the same if from and to
        // are swapped.
        return this.from.hashCode() ^ this.to.hashCode();
    }

    @Override
    public String toString() {
        // Prints only the from bound.
        return this.from.formatValue();
    }

    public static IntFixed setFrom(
            final Range THIS, final IntFixed from) {
        THIS.from = from;
        return from;
    }

    public static IntFixed setTo(
            final Range THIS, final IntFixed to) {
        THIS.to = to;
        return to;
    }

    /**
     * Turns each int into an IntFixed with ofUnits and then delegates to the IntFixed overload.
     */
    public static Range of(final int from, final int to) {
        return Range.of(
                IntFixed.ofUnits(from),
                IntFixed.ofUnits(to));
    }

    public static Range of(final IntFixed from, final IntFixed to) {
        final Range p = new Range();
        // Stores the results of IntFixed.copyOf rather than the arguments themselves.
        Range.setFrom(p, IntFixed.copyOf(from));
        Range.setTo(p, IntFixed.copyOf(to));
        return p;
    }
}
