package app.pending;

import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueHolder.ValueHolderImpl;

/**
 * A typed wrapper around a Uid for translation project (cargo) ids; the no-argument constructor
 * leaves the value null.
 */
public final class CargoId extends ValueHolderImpl {

    public static final AbstractSerializer<CargoId> serializer = new CargoIdSerializer();

    public static final AbstractSerializer<CargoId> SERIALIZER = serializer;

    /**
     * The default project, used when none is given.
     */
    public static final CargoId FIRST_ID = new CargoId(new Uid(0L, 1L));

    public static final CargoId SECOND_ID = new CargoId(new Uid(0L, 2L));

    public CargoId() {
        super(null);
    }

    public CargoId(final Uid value) {
        super(value);
    }
}
