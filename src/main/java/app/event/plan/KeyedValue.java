/*
 * Pairs a SheetSpecOption key, which id() returns, with a value of type W. The nested serializer
 * writes the key with SheetSpecOption.SERIALIZER and then the value with the serializer passed to
 * its constructor, and reads them back in that order. The value has no accessor on the class, so
 * only the serializer sets or reads it.
 */
package app.event.plan;

import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.loader2.Serializer;

public final class KeyedValue<W> implements Identifiable<SheetSpecOption>{
    private final SheetSpecOption key;
    private W value;

    KeyedValue(SheetSpecOption key){
        this.key = key;
    }

    @Override
    public SheetSpecOption id(){
        return key;
    }

    /**
     * One serializer instance serves one value type, and reading must use the same W serializer
     * that was used for writing.
     */
    public static final class KeyedValueSerializer<W> extends AbstractSerializer<KeyedValue<W>>{
        private Serializer<W> valueSerializer;

        public KeyedValueSerializer(Serializer<W> valueSerializer){
            this.valueSerializer = valueSerializer;
        }

        @Override
        public void writeObject(TaggedDataWriter out, KeyedValue<W> data){
            SheetSpecOption.SERIALIZER.writeValue(out, data.key);
            valueSerializer.writeValue(out, data.value);
        }

        @Override
        public KeyedValue<W> readObject(ControlAwareReader in, int version){
            // The key is read first because the constructor needs it; the value is assigned
            // afterwards.
            KeyedValue<W> data = new KeyedValue<W>(SheetSpecOption.SERIALIZER.readValue(in));
            data.value = valueSerializer.readValue(in);
            return data;
        }

        @Override
        public int getVersion(){
            return 1;
        }
    }
}
