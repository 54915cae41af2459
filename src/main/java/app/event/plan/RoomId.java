/*
 * Wraps a Uid that identifies a plan or room; the no-argument constructor holds null instead.
 */
package app.event.plan;

import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueHolder.ValueHolderImpl;

public final class RoomId extends ValueHolderImpl {

    public static final AbstractSerializer<RoomId> SERIALIZER = new RoomIdSerializer();

    public RoomId() {

        super(null);
    }

    public RoomId(final Uid value) {

        super(value);
    }
}
