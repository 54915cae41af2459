/*
 * Turns a stream that carries each byte as two hex characters into a plain byte stream, using
 * HexUpperCodec. Writes expand each byte into two characters on the inner stream. Reads, peeks and
 * skips consume two inner characters per byte. Chunks pushed to listeners are decoded by
 * PairedByteSink.
 */
package app.net.http;

import app.codec.HexUpperCodec;
import app.glyph.error.IoError;

public class HexEncodedConnection implements
    ReadableConnection
{
    public final ConfiguredConnection configured;
    public final ReadableConnection inner;

    public HexEncodedConnection(
        ConfiguredConnection configuredTerm,
        ReadableConnection wrapped
    ) {
        this.configured = configuredTerm;
        this.inner = wrapped;
    }

    @Override
    public void addListener(ByteStreamListener delegate) {
        // PairedByteSink decodes each chunk and keeps an odd trailing character for the next
        // chunk, so the listener only ever sees whole bytes.
        inner.addListener(new PairedByteSink(this, delegate));
    }

    @Override
    public byte[] readChunk(int maxSize) {
        // The array always has exactly maxSize entries, each filled by read(), so every entry
        // takes two inner characters.
        byte[] ret = new byte[maxSize];
        read(ret);
        return ret;
    }

    @Override
    public void skip(int pos) throws IoError {
        // One decoded byte is two inner characters, so a skip of 5 skips 10 characters.
        inner.skip(pos*2);
    }

    @Override
    public void close() {
        inner.close();
    }

    @Override
    public void flush() {
        inner.flush();
    }

    @Override
    public byte read() {
        // The first character read is passed first, the same order in which writeByte emits a
        // byte's characters.
        return HexUpperCodec.INSTANCE.decodeHexPair(
            (char)inner.read(),
            (char)inner.read()
        );
    }

    @Override
    public int size() {
        final int undisposed = inner.size();
        // Halving rounds down, so 7 available characters report 3 bytes. An inner size of exactly
        // 1 reports 1 instead of 0.
        return undisposed == 1 ? 1 : undisposed / 2;
    }

    @Override
    public void write(byte[] b) {
        write(b, 0, b.length);
    }

    @Override
    public byte peek(int offset) throws IoError {
        return HexUpperCodec.INSTANCE.decodeHexPair(
            (char)inner.peek(offset << 1),
            (char)inner.peek((offset << 1) + 1)
        );
    }

    @Override
    public void read(final byte[] memory) {
        read(memory, 0, memory.length);
    }

    @Override
    public void write(final byte[] chunk, int offset, int len) {
        for (int i = 0; i < len; ++i) {
            writeByte(chunk[offset + i]);
        }
    }

    @Override
    public void writeByte(byte b) {
        // The high-nibble character goes first and the low-nibble character second, so each byte
        // adds two characters to the inner stream.
        inner.writeByte((byte)HexUpperCodec.INSTANCE.highNibbleChar(b));
        inner.writeByte((byte)HexUpperCodec.INSTANCE.lowNibbleChar(b));
    }

    @Override
    public void read(final byte[] memory, int offset, int len) {
        for (int i = 0; i < len; ++i) memory[offset + i] = read();
    }

    @Override
    public void close2() {
        inner.close2();
    }
}
