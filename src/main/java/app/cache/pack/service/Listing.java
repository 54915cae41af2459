package app.cache.pack.service;

import app.cache.loader.callback.Query;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Query of a sorted pack listing; it carries the shared query fields only.
 */
public final class Listing extends Query.Options {

    public static final AbstractSerializer<Listing> SERIALIZER = new AbstractSerializer<Listing>() {
        @Override
        public void writeObject(TaggedDataWriter writer, Listing listing) {
            Query.Options.SCHEMA.writeField(writer, listing);
        }

        @Override
        public int getVersion() {
            return 0;
        }

        @Override
        public Listing readObject(ControlAwareReader reader, int version) {
            Listing listing = new Listing();
            Query.Options.SCHEMA.readField(reader, listing);
            return listing;
        }
    };
}
