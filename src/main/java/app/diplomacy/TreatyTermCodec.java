/*
 * Stores only the base picture of a Snapshot, and writes a null picture and two zero ints in the
 * remaining positions. readObject reads all four values to stay in step with the stream, keeps
 * only the base, and sets the extra picture to null and the count and limit to 0.
 */
package app.diplomacy;

import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/** Serializer class for {@link Unit2.Snapshot}. */
public final class TreatyTermCodec extends AbstractSerializer<Unit2.Snapshot> {

    /** Codec version. */
    private static final int VERSION = 1;

    @Override
    public void writeObject(TaggedDataWriter dest, Unit2.Snapshot object) {
        Picture.FACTORY.write(dest, Unit2.Snapshot.getBaseOf(object));
        Picture.FACTORY.write(dest, (Picture) null);
        dest.writeInt(0);
        dest.writeInt(0);
    }

    @Override
    public Unit2.Snapshot readObject(ControlAwareReader source, int objectVersion) {
        Unit2.Snapshot object = new Unit2.Snapshot();
        Unit2.Snapshot.setBaseOf(object, Picture.FACTORY.read(source));
        // The picture and the two ints that follow are read and discarded only to advance past
        // what writeObject wrote.
        Picture.FACTORY.read(source);
        source.readInt();
        source.readInt();
        // These fields always come back as null and 0, whatever the Snapshot held before it was
        // written.
        Unit2.Snapshot.setExtraOf(object, null);
        Unit2.Snapshot.setCountOf(object, 0);
        Unit2.Snapshot.setLimitOf(object, 0);
        return object;
    }

    @Override
    public int getVersion() {
        return VERSION;
    }
}
