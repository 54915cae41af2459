/*
 * Wraps a Uid as a point in time and compares stamps through Uid.isAfter; zero holds the Uid built
 * from timestamp 0.
 */
package app.id;

import app.loader2.AbstractSerializer;
import app.number.ref.ValueHolder;

public final class Stamp extends ValueHolder.ValueHolderImpl {
    public static final AbstractSerializer<Stamp> codec = new StampCodec();
    public static final AbstractSerializer<Stamp> SERIALIZER = codec;
    public static final Stamp zero = new Stamp(Uid.fromTimestamp(0));

    public Stamp(final Uid value) {
        super(value);
    }

    /**
     * A null other counts as earlier than any stamp, so isAfter(null) is true and isBefore(null)
     * is false.
     */
    public boolean isAfter(final Stamp other) {
        if (other == null) {
            return true;
        }
        return getValue().isAfter(other.getValue());
    }

    public boolean isAtOrAfter(final Stamp other) {
        if (isAfter(other)) {
            return true;
        } else {
            return equals(other);
        }
    }

    public boolean isBefore(final Stamp other) {
        return !isAtOrAfter(other);
    }


}
