package app.io.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.loader2.AbstractSerializer;
import org.junit.Test;

public class TaggedDataWriterTest {

    /** Writes a, then b as a version 2 field, then c; reads b only when its own version allows it. */
    private static final class Triple extends AbstractSerializer<int[]> {
        private final int version;

        Triple(int version) {
            this.version = version;
        }

        @Override
        public void writeObject(TaggedDataWriter writer, int[] value) {
            writer.writeInt(value[0]);
            writer.writeTag(2);
            writer.writeInt(value[1]);
            writer.writeTag(1);
            writer.writeLong(value[2]);
            writer.writeFlag(true);
        }

        @Override
        public int[] readObject(ControlAwareReader reader, int storedVersion) {
            int a = reader.readInt();
            int b = storedVersion >= 2 ? reader.readInt() : -1;
            int c = (int) reader.readLong();
            return reader.readFlag() ? new int[] {a, b, c} : null;
        }

        @Override
        public int getVersion() {
            return version;
        }
    }

    @Test
    public void valuesRoundTripThroughTheTaggedFormat() {
        Triple codec = new Triple(2);

        assertArrayEquals(new int[] {7, 8, 9}, codec.readValue(codec.toBytes(new int[] {7, 8, 9})));
        assertNull(codec.readValue(codec.toBytes((int[]) null)));
    }

    @Test
    public void anOlderReaderSkipsTheFieldsOfANewerVersion() {
        byte[] newer = new Triple(2).toBytes(new int[] {7, 8, 9});

        assertArrayEquals(new int[] {7, -1, 9}, new Triple(1).readValue(newer));
    }

    @Test
    public void nullableLongsKeepTheirAbsence() {
        ByteChunkBuffer.BufferHolder holder = new ByteChunkBuffer.BufferHolder(16);
        TaggedDataWriter writer = new TaggedDataWriter(new SinkDataWriter(ByteChunkBuffer.fromHolder(holder)));
        writer.writeNullableLong(null);
        writer.writeNullableLong(42L);
        writer.close();

        DataReader reader = new ControlAwareReader(DataInputSource.of(ArraySource.of(holder.toByteArray())));
        assertNull(reader.readNullableLong());
        assertEquals(Long.valueOf(42L), reader.readNullableLong());
    }
}
