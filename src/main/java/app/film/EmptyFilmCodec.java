/*
 * Serializer for DeferredFilm that stores no data. Writing does nothing, and every read returns
 * the shared DeferredFilm.EMPTY, at format version 1.
 */
package app.film;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class EmptyFilmCodec extends AbstractSerializer<DeferredFilm> {

    @Override
    public void writeObject(TaggedDataWriter writer, DeferredFilm value) {
    }

    @Override
    public DeferredFilm readObject(ControlAwareReader reader, int version) {
        return DeferredFilm.EMPTY;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
