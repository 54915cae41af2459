/*
 * Holds one checkpoint record. Its key pairs a Location with a User, and alongside it sit an
 * optional hint, nullable begin and end times, a second User field and three long counters.
 * CheckpointSerializer reads and fills the fields through the static getter and setter pairs,
 * which take the record as their first argument. The instance getters serve other callers. create
 * builds a fresh record with all times unset and all counters at zero, while the serializer builds
 * one from a decoded key and then assigns each field in stream order.
 */
package app.game.model;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.id.Identifiable;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

public final class Checkpoint implements Identifiable<Checkpoint.CheckpointKey>, Role.Marker {

    /**
     * Shared codec for the whole record; it writes the key through CheckpointKey.serializer before
     * the other fields.
     */
    public static final AbstractSerializer<Checkpoint> serializer = new CheckpointSerializer();

    /**
     * Final and set only by the constructor, so id(), getLocation() and getMeta() all read the
     * same fixed identity.
     */
    public final CheckpointKey key;
    public DateFormatter hint;
    public Long beginTime;
    public User user;
    public Long endTime;
    public long durationA;
    public long durationB;
    public long score;

    public Checkpoint(CheckpointKey key) {
        this.key = key;
    }

    public static CheckpointKey getKey(Checkpoint checkpoint) {
        return checkpoint.key;
    }

    public static DateFormatter getHint(Checkpoint checkpoint) {
        return checkpoint.hint;
    }

    public static Long getBeginTime(Checkpoint checkpoint) {
        return checkpoint.beginTime;
    }

    public static User getUser(Checkpoint checkpoint) {
        return checkpoint.user;
    }

    public static Long getEndTime(Checkpoint checkpoint) {
        return checkpoint.endTime;
    }

    public static long getDurationA(Checkpoint checkpoint) {
        return checkpoint.durationA;
    }

    public static long getDurationB(Checkpoint checkpoint) {
        return checkpoint.durationB;
    }

    public static long getScore(Checkpoint checkpoint) {
        return checkpoint.score;
    }

    /**
     * Each static setter returns the value it stored, so a call can be used as an expression.
     */
    public static DateFormatter setHint(Checkpoint checkpoint, DateFormatter hint) {
        checkpoint.hint = hint;
        return hint;
    }

    public static Long setEndTime(Checkpoint checkpoint, Long endTime) {
        checkpoint.endTime = endTime;
        return endTime;
    }

    public static long setScore(Checkpoint checkpoint, long score) {
        checkpoint.score = score;
        return score;
    }

    public static Long setBeginTime(Checkpoint checkpoint, Long beginTime) {
        checkpoint.beginTime = beginTime;
        return beginTime;
    }

    public static long setDurationB(Checkpoint checkpoint, long durationB) {
        checkpoint.durationB = durationB;
        return durationB;
    }

    public static User setUser(Checkpoint checkpoint, User user) {
        checkpoint.user = user;
        return user;
    }

    public static long setDurationA(Checkpoint checkpoint, long durationA) {
        checkpoint.durationA = durationA;
        return durationA;
    }

    /**
     * The user argument goes only into the key, and the separate user field is set to null. So
     * getMeta() returns the given user while getUser(checkpoint) returns null until setUser is
     * called.
     */
    public static Checkpoint create(Location location, User user, DateFormatter hint) {
        Checkpoint checkpoint = new Checkpoint(new CheckpointKey(location, user));
        checkpoint.hint = hint;
        checkpoint.beginTime = null;
        checkpoint.user = null;
        checkpoint.endTime = null;
        checkpoint.durationA = 0L;
        checkpoint.durationB = 0L;
        checkpoint.score = 0L;
        return checkpoint;
    }

    @Override
    public CheckpointKey id() {
        return key;
    }

    public long getScore() {
        return score;
    }

    /**
     * Both key-derived getters read the pair inside the key: the first element is the Location and
     * the second the User.
     */
    public Location getLocation() {
        return key.getValue().getFirst();
    }

    public long getDurationA() {
        return durationA;
    }

    public long getDurationB() {
        return durationB;
    }

    public Long getEndTime() {
        return endTime;
    }

    public User getMeta() {
        return key.getValue().getSecond();
    }

    public static final class CheckpointKey extends PairHolder<Location, User> implements Role.Marker {

        public static final AbstractSerializer<CheckpointKey> serializer = new CheckpointKeySerializer();

        /**
         * Wraps location and user in a Pair.ComparablePair held by PairHolder;
         * CheckpointKeySerializer rebuilds keys through this same constructor, location first.
         */
        public CheckpointKey(Location first, User second) {
            super(new Pair.ComparablePair<Location, User>(first, second));
        }
    }
}
