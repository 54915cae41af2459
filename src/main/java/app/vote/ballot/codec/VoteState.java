/*
 * Holds a vote query: the base query fields plus a mode, a closed flag, two ratings and two
 * optional counts. StateCodec reads and writes these through the static getters and setters, and
 * CODEC is the shared StateCodec instance.
 */
package app.vote.ballot.codec;

import app.cache.loader.callback.Query;
import app.loader2.AbstractSerializer;
import app.loader2.FieldSerializer;
import app.rating.Rating;

public final class VoteState extends Query.Base {
    public enum Mode {
        PICK, SIZE;

        public static final AbstractSerializer<Mode> CODEC = new ModeCodec();
        /**
         * Cached once, so ModeCodec indexes the same array on every read instead of getting a
         * fresh copy from values().
         */
        public static final Mode[] VALUES = values();

        public static Mode[] getValues() {
            return VALUES;
        }
    }

    /**
     * the vote mode (pick something or choose size)
     */
    public Mode mode;

    public boolean closed;

    public Rating first;

    public Rating second;

    /**
     * Boxed so the count can be absent; StateCodec writes it as a nullable long.
     */
    public Long firstCount;

    public Long secondCount;

    public static final AbstractSerializer<VoteState> CODEC = new StateCodec();

    /**
     * Ignores the codec argument and builds the same empty state as the no-argument constructor.
     */
    public VoteState(StateCodec codec) {
        this();
    }

    public VoteState() {}

    // Static accessors used by StateCodec; the setters return the value they store.

    public static FieldSerializer codec() {
        return Query.Base.BASE_SERIALIZER;
    }

    public static FieldSerializer nestedCodec() {
        return Query.Base.BASE_SERIALIZER;
    }

    public static Mode getMode(VoteState state) {
        return state.mode;
    }

    public static boolean getClosed(VoteState state) {
        return state.closed;
    }

    public static Rating getFirst(VoteState state) {
        return state.first;
    }

    public static Rating getSecond(VoteState state) {
        return state.second;
    }

    public static Long getFirstCount(VoteState state) {
        return state.firstCount;
    }

    public static Long getSecondCount(VoteState state) {
        return state.secondCount;
    }

    public static Mode setMode(VoteState state, Mode mode) {
        state.mode = mode;
        return mode;
    }

    public static boolean setClosed(VoteState state, boolean closed) {
        state.closed = closed;
        return closed;
    }

    public static Rating setFirst(VoteState state, Rating first) {
        state.first = first;
        return first;
    }

    public static Rating setSecond(VoteState state, Rating second) {
        state.second = second;
        return second;
    }

    public static Long setFirstCount(VoteState state, Long firstCount) {
        state.firstCount = firstCount;
        return firstCount;
    }

    public static Long setSecondCount(VoteState state, Long secondCount) {
        state.secondCount = secondCount;
        return secondCount;
    }
}
