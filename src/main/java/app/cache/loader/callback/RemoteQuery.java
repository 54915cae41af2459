package app.cache.loader.callback;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.FieldSchema;

/**
 * Query records under the name the news entries extend; like {@link Query}, the fields they
 * share, written first as field 0, are none.
 */
public final class RemoteQuery {

    public abstract static class Params {
        public static final FieldSchema<Params> SERIALIZER = new FieldSchema<Params>() {
            @Override
            public int getFieldNumber() {
                return 0;
            }

            @Override
            public void writeValue(TaggedDataWriter writer, Params value) {
            }

            @Override
            public void readValue(ControlAwareReader reader, Params target, int fieldSize) {
            }
        };
    }
}
