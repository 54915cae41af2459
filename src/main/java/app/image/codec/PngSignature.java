/*
 * Tests whether a header holds SIGNATURE's bytes from offset SIGNATURE.getFlags() on. It returns
 * false for a null header or at the first differing byte.
 */
package app.image.codec;

import app.loader2.ByteString;

public final class PngSignature {

    public static final ByteString.LeafByteString SIGNATURE = ByteString.wrap(new byte[] {});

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
