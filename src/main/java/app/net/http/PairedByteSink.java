/*
 * Decodes hex-character chunks from a stream into bytes for a downstream listener. Chunks can
 * split a pair, so an odd trailing character is carried in buffer and paired with the first
 * character of the next chunk. Errors and close events pass through unchanged.
 */
package app.net.http;

import app.codec.HexUpperCodec;
import app.glyph.error.IoError;
import app.storage.ByteStream;

public class PairedByteSink implements
    ByteStream.ByteStreamListener
{
    public final HexEncodedConnection hex;
    public final ByteStream.ByteStreamListener delegate;
    /**
     * Holds the carried character, or Integer.MIN_VALUE when there is none. A byte value cast to
     * int lies in -128..127, so it can never equal the marker.
     */
    public int buffer;

    public PairedByteSink(HexEncodedConnection hex,
                          ByteStream.ByteStreamListener delegate) {
        this.hex = hex;
        this.delegate = delegate;
        this.buffer = Integer.MIN_VALUE;
    }

    /**
     * Decodes hex character pairs; an unpaired trailing character is kept
     * for the next chunk.
     * @param chunk The hex characters received.
     */
    @Override
    public void onChunk(byte[] chunk) {
        byte[] decoded;
        if (buffer != Integer.MIN_VALUE) {
            // With a carried character, a chunk of n characters gives (n+1)/2 bytes. Carry 'A'
            // with chunk "BCD" gives AB and CD and clears the carry. Chunk "BC" gives AB and keeps
            // 'C'.
            decoded = new byte[(chunk.length + 1) >> 1];
            decoded[0] = HexUpperCodec.INSTANCE.decodeHexPair(
                (char)buffer, (char)chunk[0]
            );
            for (int i = 1; i < decoded.length; ++i) {
                decoded[i] = HexUpperCodec.INSTANCE.decodeHexPair(
                    (char)chunk[(i << 1) - 1], (char)chunk[(i << 1)]
                );
            }
            // An even chunk length with a carry leaves its last character unpaired, so it is kept.
            if ((chunk.length & 0x01) == 0) buffer = chunk[chunk.length-1];
            else buffer = Integer.MIN_VALUE;
        }
        else {
            // Without a carry, n characters give n/2 bytes. "ABC" gives AB and keeps 'C'; a
            // one-character chunk gives an empty array.
            decoded = new byte[chunk.length >> 1];
            for (int i = 0; i < decoded.length; ++i) {
                decoded[i] = HexUpperCodec.INSTANCE.decodeHexPair(
                    (char)chunk[(i << 1)], (char)chunk[(i << 1) + 1]
                );
            }
            if ((chunk.length & 0x01) != 0) buffer = chunk[chunk.length-1];
            else buffer = Integer.MIN_VALUE;
        }
        // The delegate is called for every chunk, even when no whole byte was decoded.
        delegate.onChunk(decoded);
    }

    @Override
    public void onError(IoError x) {
        delegate.onError(x);
    }

    @Override
    public void onClosed() {
        delegate.onClosed();
    }
}
