/*
 * Tests whether a header holds SIGNATURE's bytes starting at offset SIGNATURE.getFlags(). It
 * returns false for a null header or at the first differing byte, and true when every byte
 * matches.
 */
package app.image.codec;

import app.loader2.ByteString;

public final class ChunkSignature {

    public static final ByteString.LeafByteString SIGNATURE = ByteString.wrap(new byte[] {}, 8);

    public static boolean matchesSignature(byte[] header) {
        if (header == null) {
            return false;
        }

        for (int i = 0; i < SIGNATURE.getBytes().length; i++) {
            if (header[SIGNATURE.getFlags() + i] != SIGNATURE.getBytes()[i]) {
                return false;
            }
        }

        return true;
    }
}
