package app.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class StreamCopierTest {

    /** A stream over an array that counts down what is left to read. */
    private static final class ArrayStream extends ByteStream.AbstractByteStream {
        private final byte[] data;
        private int position;
        private boolean closed;

        ArrayStream(byte[] data) {
            this.data = data;
        }

        @Override
        public int size() {
            return data.length - position;
        }

        @Override
        public void read(byte[] bytes, int offset, int length) {
            System.arraycopy(data, position, bytes, offset, length);
            position += length;
        }

        @Override
        public void close() {
            closed = true;
        }

        @Override
        public void addListener(ByteStreamListener listener) {
        }
    }

    /** A sink that keeps what it is given. */
    private static final class ArraySink implements ByteSink {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private boolean closed;

        @Override
        public void flush() {
        }

        @Override
        public void write(byte[] data) {
            bytes.write(data, 0, data.length);
        }

        @Override
        public void write(byte[] data, int offset, int length) {
            bytes.write(data, offset, length);
        }

        @Override
        public void writeByte(byte b) {
            bytes.write(b);
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    public void aStreamLongerThanTheBufferIsCopiedWholeAndBothEndsAreClosed() throws Exception {
        byte[] data = new byte[11];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        ArrayStream source = new ArrayStream(data);
        ArraySink target = new ArraySink();

        StreamCopier.copy(source, target, new byte[4]);

        assertArrayEquals(data, target.bytes.toByteArray());
        assertTrue(source.closed);
        assertTrue(target.closed);
    }
}
