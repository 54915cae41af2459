package app.diplomacy;

import app.loader2.Serializer;
import app.io.buffer.DataReader;
import app.io.buffer.DataWriter;

public final class StanceCodec extends Serializer<Stance> {

    @Override
    public int version() {
        return 1;
    }

    @Override
    public void writeObject(DataWriter out, Stance object) {
        // Stored as the ordinal byte, so reordering or inserting constants changes the meaning of
        // saved data.
        out.writeByte((byte)object.ordinal());
    }

    @Override
    public Stance readObject(DataReader in, int version) {
        // Indexes by a signed byte; an unknown value throws an index exception.
        return Stance.getValues()[in.readByte()];
    }

}
