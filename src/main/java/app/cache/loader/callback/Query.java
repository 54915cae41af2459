package app.cache.loader.callback;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.FieldSchema;

/**
 * Base of the query records a table call sends. The records declare all their fields
 * themselves; the fields they share, written first as field 0, are none, so that block is empty.
 */
public abstract class Query {

    public static final FieldSchema<Query> FIELDS = new FieldSchema<Query>() {
        @Override
        public int getFieldNumber() {
            return 0;
        }

        @Override
        public void writeValue(TaggedDataWriter writer, Query value) {
        }

        @Override
        public void readValue(ControlAwareReader reader, Query target, int fieldSize) {
        }
    };

    // The kinds of query record, by the names their subclasses extend.
    public abstract static class Row extends Query {
        public static final FieldSchema<Query> ROW_CODEC = FIELDS;
    }

    public abstract static class Base extends Query {
        public static final FieldSchema<Query> BASE_SERIALIZER = FIELDS;
        public static final FieldSchema<Query> fieldCodec = FIELDS;
    }

    public abstract static class Entry extends Query {
        public static final FieldSchema<Query> fieldSerializer = FIELDS;
    }

    public abstract static class Field extends Query {
        public static final FieldSchema<Query> FIELD_CODEC = FIELDS;
    }

    public abstract static class Options extends Query {
        public static final FieldSchema<Query> SCHEMA = FIELDS;
        public static final FieldSchema<Query> CODEC = FIELDS;
        public static final FieldSchema<Query> BASE_FIELDS = FIELDS;
    }

    public abstract static class Record extends Query {
        public static final FieldSchema<Query> RECORD_CODEC = FIELDS;
    }
}
