/*
 * Holds two mutable, possibly null values with null-aware equality and an XOR-combined hash.
 * ComparablePair adds an ordering by first then second value in which nulls sort last, and
 * PairList is an ArrayList of pairs that can extract the first values.
 */
package app.id;

import java.util.ArrayList;

public class Pair< A, B > {

    public A first;
    public B second;

    public Pair() {
        reset();
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    /**
     * Accepts any Pair, subclasses included, and treats two nulls in the same position as equal;
     * otherwise each side's own equals decides.
     */
    @Override
    public boolean equals(final Object source) {
        if ((source == null) ||
                !(source instanceof Pair)) {
            return (false);
        }

        //noinspection rawtypes
        final Pair pair = (Pair) source;

        if ((first == null) &&
                (pair.first != null)) {

            return (false);
        }

        if ((first != null) &&
                (!first.equals(pair.first))) {

            return (false);
        }

        if ((second == null) &&
                (pair.second != null)) {

            return (false);
        }

        if ((second != null) &&
                (!second.equals(pair.second))) {

            return (false);
        }

        return (true);
    }

    public void reset() {
        first = null;
        second = null;
    }

    /**
     * XOR of the two hashes, with null counting as 0; swapping first and second gives the same
     * hash, and two values with equal hashes cancel to 0.
     */
    @Override
    public int hashCode() {
        int value = 0;

        if (first != null) {
            value ^= first.hashCode();
        }

        if (second != null) {
            value ^= second.hashCode();
        }

        return (value);
    }

    public void set(final A first, final B second) {
        this.first = first;
        this.second = second;
    }

    public Pair(final A first, final B second) {
        set(first, second);
    }

    static public final class ComparablePair<A extends Comparable, B extends Comparable> extends Pair<A,B> implements Comparable {

        public ComparablePair(A first, B second) {
            super(first, second);
        }

        /**
         * Compares first values and falls back to second values on a tie; at each step a null
         * sorts after a non-null and two nulls tie. For example (null, "x") against ("a", "y")
         * returns 1, and ("a", null) against ("a", "b") returns 1. A null or non-ComparablePair
         * argument returns -1.
         */
        @Override
        public final int compareTo(final Object arg) {
            if(arg==null) return -1;
            if(!(arg instanceof ComparablePair)) return -1;
            final ComparablePair<?,?> other = (ComparablePair<?,?>)arg;
            if(getFirst()==null) {
                if(other.getFirst()==null) {
                    if(getSecond()==null) {
                        if(other.getSecond()==null) {
                            return 0;
                        } else {
                            return 1;
                        }
                    } else if(other.getSecond()==null) {
                        return -1;
                    } else {
                        return (getSecond()).compareTo(other.getSecond());
                    }
                } else {
                    return 1;
                }
            } else if(other.getFirst()==null) {
                return -1;
            }
            int compare = (getFirst()).compareTo(other.getFirst());
            if(compare!=0) {
                return compare;
            } else if(getSecond()==null) {
                if(other.getSecond()==null) {
                    return 0;
                } else {
                    return 1;
                }
            } else if(other.getSecond()==null) {
                return -1;
            } else {
                return (getSecond()).compareTo(other.getSecond());
            }
        }

    }

    public static class PairList< A, B > extends ArrayList< Pair< A, B > > {

        public PairList(final int size) {
            super(size);
        }

        /**
         * Copies each pair's first value in list order into a new presized list; a null element in
         * the list makes the call throw NullPointerException.
         */
        public ArrayList< A > getFirsts() {
            final ArrayList< A > result = new ArrayList< A >(size());

            for (int i = 0; i < size(); i++) {
                result.add(get(i).getFirst());
            }

            return (result);
        }

    }

}
