package app.bootstrap.codec;

import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueHolder;

/**
 * Id of one entry of a user's page feed, wrapping a Uid; later entries have later ids.
 */
public final class Reference extends ValueHolder.ValueHolderImpl {
    public static final AbstractSerializer<Reference> CODEC = new Codec();

    public Reference(Uid uid) {
        super(uid);
    }

    /**
     * True when this reference is strictly after the other one; a null other always matches.
     */
    public boolean isSameAs(Reference other) {
        if (other == null) {
            return true;
        }
        return getValue().isAfter(other.getValue());
    }

    /** The entry list's name for {@link #isSameAs}. */
    public boolean getRef(Reference other) {
        return isSameAs(other);
    }

    /** Writes a Reference as its bare Uid. */
    public static final class Codec extends AbstractSerializer<Reference> {
        @Override
        public void writeObject(TaggedDataWriter output, Reference ref) {
            Uid.codec.writeValue(output, ref.getValue());
        }

        @Override
        public Reference readObject(ControlAwareReader input, int version) {
            return new Reference(Uid.codec.readValue(input));
        }

        @Override
        public int getVersion() {
            return 1;
        }
    }
}
