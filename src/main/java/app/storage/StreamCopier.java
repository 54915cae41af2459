/*
 * Copies every byte of a source into a sink through one buffer and closes both ends. The
 * two-source form opens the sink, then the stream, and passes both to the loop, which owns and
 * closes them.
 */
package app.storage;

import app.glyph.error.IoError;
import app.refcount.Closer;

public final class StreamCopier {
    public static void copy(DataSource src, DataSource.StreamOpener dstStream) throws IoError {
        // A fresh 64 KiB buffer for each call.
        copy(src, dstStream, new byte[65536]);
    }

    public static void copy(DataSource src, DataSource.StreamOpener dstStream, byte[] buffer) throws IoError {
        // The destination is opened before the source; if opening the source fails, the sink is
        // closed here.
        ByteSink dst = dstStream.openStream();
        ByteStream srcStream;
        // Set only once the source opened; a throw before that closes the sink in finally and the
        // exception still propagates.
        boolean opened = false;
        try {
            srcStream = src.open();
            opened = true;
        } finally {
            if (!opened) Closer.Closers.closeQuietly(dst);
        }
        copy(srcStream, dst, buffer);
    }

    public static void copy(ByteStream src, ByteSink dst, byte[] buffer) throws IoError {
        try {
            while (true) {
                // The remaining size drives the loop, taken at most a buffer at a time: 100000
                // bytes with a 65536-byte buffer go as 65536, then 34464.
                int len = src.size();
                if (len <= 0) break;
                if (len > buffer.length) len = buffer.length;

                src.read(buffer, 0, len);
                dst.write(buffer, 0, len);
            }
        } finally {
            // Runs even when a read or write throws: the sink closes first, then the source, and
            // close errors are dropped.
            Closer.Closers.closeQuietly(dst);
            Closer.Closers.closeQuietly(src);
        }
    }
}
