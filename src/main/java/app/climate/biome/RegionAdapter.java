/*
 * Saves a Layer.Lease as its resource only, written through Tune.SERIALIZER. On read a new Lease
 * gets that resource and every other field keeps what the constructor sets, so refCount, guard and
 * held are not saved.
 */
package app.climate.biome;

import app.film.Tune;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RegionAdapter extends AbstractSerializer<Layer.Lease> {
    @Override
    public void writeObject(TaggedDataWriter buffer, Layer.Lease obj) {
        Tune.SERIALIZER.writeValue(buffer, obj.resource);
    }

    @Override
    public Layer.Lease readObject(ControlAwareReader reader, int version) {
        Layer.Lease r = new Layer.Lease();
        r.setResource(Tune.SERIALIZER.readValue(reader));
        return r;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
