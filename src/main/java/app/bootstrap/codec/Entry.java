package app.bootstrap.codec;

import app.clock.sync.DateFormatter;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * One entry of a user's page feed, as the "entry" endpoint sends it: its reference, a title key,
 * a link text and the time it was posted.
 */
public final class Entry implements Identifiable<Reference> {
    public static final AbstractSerializer<Entry> CODEC = new Codec();

    public final Reference ref;
    public String key;
    public String value;
    public DateFormatter extra;

    public Entry(Reference ref) {
        this.ref = ref;
    }

    public Reference getRef() {
        return ref;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public DateFormatter getExtra() {
        return extra;
    }

    @Override
    public Reference id() {
        return ref;
    }

    /** Stored layout is reference, key, value, time; reads follow the same order. */
    public static final class Codec extends AbstractSerializer<Entry> {
        @Override
        public void writeObject(TaggedDataWriter output, Entry entry) {
            Reference.CODEC.writeValue(output, entry.ref);
            output.writeString(entry.key);
            output.writeString(entry.value);
            DateFormatter.CODEC.writeValue(output, entry.extra);
        }

        @Override
        public Entry readObject(ControlAwareReader input, int version) {
            Entry entry = new Entry(Reference.CODEC.readValue(input));
            entry.key = input.readString();
            entry.value = input.readString();
            entry.extra = DateFormatter.CODEC.readValue(input);
            return entry;
        }

        @Override
        public int getVersion() {
            return 1;
        }
    }
}
