/*
 * Declares a byte target that takes whole arrays, slices or single bytes and can be flushed and
 * closed, plus a shared sink whose every method does nothing.
 */
package app.storage;

import app.glyph.error.IoError;
import app.refcount.Closer;

public interface ByteSink extends Closer {
    void flush();
    void write(byte[] bytes) throws IoError;
    void write(byte[] bytes, int offset, int length);
    void writeByte(byte b);
    @Override
    void close();

    /**
     * One instance serves all callers, since its class holds no state.
     */
    ByteSink NULL_SINK = new NullByteSink();

    /**
     * Sink that drops everything written to it.
     */
    final class NullByteSink implements ByteSink {
        @Override
        public void flush() {
        }

        @Override
        public void write(byte[] bytes) {
        }

        @Override
        public void write(byte[] bytes, int offset, int length) {
        }

        @Override
        public void writeByte(byte b) {
        }

        @Override
        public void close() {
        }
    }
}
