package app.math.bytes;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * Packs bytes with zlib deflate; ByteSource unpacks them again.
 */
public final class Compressor {

    private Compressor() {
    }

    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        try {
            deflater.setInput(data);
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 16);
            byte[] chunk = new byte[4096];
            while (!deflater.finished()) {
                out.write(chunk, 0, deflater.deflate(chunk));
            }
            return out.toByteArray();
        } finally {
            deflater.end();
        }
    }
}
