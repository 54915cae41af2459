package app.io.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.loader2.AbstractSerializer;
import org.junit.Test;

public class VersionSkipTest {

    /** A nested value whose version (300) is too big for the one-byte block start. */
    private static final class Inner extends AbstractSerializer<String> {
        @Override
        public void writeObject(TaggedDataWriter writer, String value) {
            writer.writeString(value);
        }

        @Override
        public String readObject(ControlAwareReader reader, int version) {
            return version + ":" + reader.readString();
        }

        @Override
        public int getVersion() {
            return 300;
        }
    }

    /** {a, s, bytes, inner, c}: s, bytes and inner came with version 2. */
    private static final class Outer extends AbstractSerializer<Object[]> {
        private final int version;

        Outer(int version) {
            this.version = version;
        }

        @Override
        public void writeObject(TaggedDataWriter writer, Object[] v) {
            writer.writeInt((Integer) v[0]);
            writer.writeTag(2);
            writer.writeString((String) v[1]);
            writer.writeBytes((byte[]) v[2]);
            new Inner().writeValue(writer, (String) v[3]);
            writer.writeTag(1);
            writer.writeLong((Long) v[4]);
        }

        @Override
        public Object[] readObject(ControlAwareReader reader, int stored) {
            int a = reader.readInt();
            String s = null;
            byte[] bytes = null;
            String inner = null;
            if (stored >= 2) {
                s = reader.readString();
                bytes = reader.readBytes();
                inner = new Inner().readValue(reader);
            }
            return new Object[] {a, s, bytes, inner, reader.readLong()};
        }

        @Override
        public int getVersion() {
            return version;
        }
    }

    @Test
    public void anOlderReaderSkipsStringsBytesAndNestedValuesOfANewerVersion() {
        Object[] value = {5, "héllo", new byte[] {1, 2, 3}, "deep", 1L << 40};
        byte[] newer = new Outer(2).toBytes(value);

        Object[] old = new Outer(1).readValue(newer);
        assertEquals(5, old[0]);
        assertNull(old[1]);
        assertEquals(1L << 40, old[4]);

        // the same fields survive the stream and the in-memory copy (BinaryReader) alike
        for (Object[] back : new Object[][] {new Outer(2).readValue(newer), new Outer(2).deepCopy(value)}) {
            assertEquals("héllo", back[1]);
            assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) back[2]);
            assertEquals("300:deep", back[3]);
            assertEquals(1L << 40, back[4]);
        }
    }
}
