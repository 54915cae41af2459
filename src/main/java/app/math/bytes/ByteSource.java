package app.math.bytes;

import app.glyph.error.IoError;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Unpacks bytes that Compressor packed (zlib deflate); corrupt input throws an IoError.
 */
public final class ByteSource {

    private ByteSource() {
    }

    public static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2 + 16);
            byte[] chunk = new byte[4096];
            while (!inflater.finished()) {
                int count = inflater.inflate(chunk);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IoError("Compressed data is truncated.");
                }
                out.write(chunk, 0, count);
            }
            return out.toByteArray();
        } catch (DataFormatException e) {
            throw new IoError(e, "Compressed data is corrupt.");
        } finally {
            inflater.end();
        }
    }

    public static byte[] decompress(byte[] data) {
        return inflate(data);
    }

    public static byte[] decode(byte[] data) {
        return inflate(data);
    }
}
