/*
 * Buffers an InputStream that the subclass's openStream opens on first use. It offers two ways to
 * read the same stream field. Pull callers use read, skip, peek and size, which refill an internal
 * buffer through ensureBuffered. Push callers use addListener, which hands whole chunks to a
 * listener, either in a loop on the calling thread or one chunk per run of a scheduled ReadTask.
 * Whichever path starts first sets processing, so a later addListener is refused. After close, the
 * pull methods throw, and close itself cannot be repeated.
 */
package app.net.http2;

import app.glyph.error.IoError;
import app.logging.Logs;
import app.nav.AppContext;
import app.storage.ByteStream;
import java.io.InputStream;
import lombok.SneakyThrows;

public abstract class BufferedStreamBase implements ByteStream {

    public final boolean autoClose;
    /**
     * When true, addListener drains the whole stream before it returns; when false, it schedules a
     * ReadTask instead.
     */
    public final boolean async;
    /**
     * Read only for debug logging and toString; logging happens only when the app context is
     * secure and source is non-null.
     */
    public final Object source;
    public final String name;
    /**
     * Allocated on the first refill and then reused. Unread bytes lie in buffer from readPos for
     * available bytes, and an available of -1 marks end of stream for the pull methods.
     */
    public byte[] buffer;
    public int bufferSize;
    public int chunkSize;
    public int readPos;
    public int available;
    /**
     * Null until openStream is called, and set back to null after end of stream, an error or
     * close.
     */
    public InputStream stream;
    public boolean closed;

    /**
     * Read and written under lock; set as soon as either path starts consuming, and never cleared
     * here.
     */
    public boolean processing = false;
    public final Object lock = new Object();

    public BufferedStreamBase(boolean autoClose, boolean async,
            int bufferSize, Object source) {

        this(autoClose, async, bufferSize, source, null);
    }

    public BufferedStreamBase(boolean autoClose, boolean async, int bufferSize,
            Object source, String name) {

        this(autoClose, async, bufferSize, source, name, false);
    }

    /**
     * autoClosed only picks the log tag and is not stored. chunkSize is bufferSize capped at 64
     * KiB: 8192 stays 8192, while Integer.MAX_VALUE becomes 65536.
     */
    public BufferedStreamBase(boolean autoClose, boolean async,
            int bufferSize, Object source, String name, boolean autoClosed) {

        this.autoClose = autoClose;
        this.async = async;
        this.source = source;
        this.name = name;

        if (AppContext.current().isSecure() && source != null) {
            String nameLog = name != null ? " (" + name + ")" : "";

            if (autoClosed) {
                Logs.debug("Reading/AUT " + source + nameLog);
            } else {
                Logs.debug("Reading ... " + source + nameLog);
            }
        }

        this.bufferSize = bufferSize;
        this.chunkSize = bufferSize < 64 * 1024
                ? bufferSize : 64 * 1024;

        stream = null;
        closed = false;
    }

    /**
     * Static bridges that let ReadTask set the stream and pump chunks on this instance.
     */
    public static int readChunk(BufferedStreamBase input, ByteStream.ByteStreamListener callback) {
        return input.pumpChunk(callback);
    }

    public static InputStream assignStream(BufferedStreamBase input, InputStream result) {

        return input.stream = result;
    }

    /**
     * Reads at most one chunk and hands it to the listener. Returns 0 after a chunk, and -1 once
     * the stream has ended, failed or was never opened; each -1 path calls onClosed or onError
     * first.
     */
    public final int pumpChunk(ByteStream.ByteStreamListener callback) {
        if (stream != null) {
            try {
                int streamAvailable = stream.available();
                byte[] chunk;

                // With bufferSize 100000, a stream reporting 0, 5000 or 200000 available bytes
                // gets an array of 65536 (chunkSize), 5000 or 100000 bytes.
                if (streamAvailable == 0) {
                    chunk = new byte[chunkSize];
                } else if (streamAvailable > 0 && streamAvailable <= bufferSize) {
                    chunk = new byte[streamAvailable];
                } else {
                    chunk = new byte[bufferSize];
                }

                int actualRead = stream.read(chunk);

                if (actualRead >= 1) {
                    // A short read is trimmed so the listener gets only real data; for example,
                    // 5000 bytes read into a 65536 array become a 5000-byte copy.
                    if (actualRead < chunk.length) {
                        byte[] actualChunk = new byte[actualRead];
                        System.arraycopy(chunk, 0, actualChunk, 0, actualRead);
                        chunk = actualChunk;
                    }

                    callback.onChunk(chunk);

                    return 0;
                } else {
                    stream.close();
                    stream = null;
                    closed = true;

                    if (autoClose) {
                    }

                    callback.onClosed();

                    if (AppContext.current().isSecure() && source != null) {
                        Logs.debug("Reading/EOS " + source);
                    }

                    return -1;
                }
            } catch (Exception ex) {
                // Errors while closing are swallowed so that the listener still receives the
                // original failure.
                try {
                    if (stream != null) {
                        stream.close();
                        stream = null;
                    }

                    closed = true;

                    if (autoClose) {
                    }
                } catch (Exception ex0) {
                }

                callback.onError(new IoError(ex, "Data I/O error."));

                if (AppContext.current().isSecure() && source != null) {
                    String nameLog = name != null ? " (" + name + ")" : "";
                    Logs.debug("Reading/ERR " + source + nameLog);
                }

                return -1;
            }
        } else {
            // With no open stream, for example after an earlier -1, the listener is told the
            // stream is closed again.
            callback.onClosed();

            return -1;
        }
    }

    @Override
    public void addListener(final ByteStream.ByteStreamListener callback) {
        boolean wasProcessing;

        // Test-and-set under lock, so only one consumer starts; the callbacks then run outside the
        // lock.
        synchronized (lock) {
            wasProcessing = processing;
            processing = true;
        }

        if (wasProcessing) {
            callback.onError(new IoError("Already processing."));
        } else if (async) {
            try {
                stream = openStream();

                for (int r = 0; (r = pumpChunk(callback)) != -1;) {
                }
            } catch (Exception ex) {
                callback.onError(IoError.from(ex));
            }
        } else {
            AppContext.current().schedule(new ReadTask(this, callback));
        }
    }

    @Override
    public final void skip(int length) throws IoError {
        // Consumes bytes across refills. When the request covers the whole buffered block,
        // available drops to 0 and the next ensureBuffered refills. For example, length 10 with 4
        // bytes buffered drops those 4, refills, then takes 6 more.
        while (length > 0) {
            ensureBuffered();
            int chunkSize2 = available;

            if (chunkSize2 == -1) {
                throw new IoError("EOF");
            }

            if (length >= chunkSize2) {
                length -= chunkSize2;
                available = 0;
            } else {
                readPos += length;
                available = chunkSize2 - length;
                length = 0;
            }
        }
    }

    @Override
    @SneakyThrows
    public void close() {
        // A second close throws rather than returning quietly. closed is set even when closing
        // fails, so later pull calls throw.
        if (closed) {
            throw new IoError("Already closed.");
        }

        try {
            if (stream != null) {
                stream.close();
                stream = null;
            }

            closed = true;

            if (AppContext.current().isSecure() && source != null) {
                Logs.debug("Reading/END " + source);
            }

            if (autoClose) {
            }
        } catch (Exception ex) {
            stream = null;
            closed = true;

            throw new IoError(ex, "Error closing input stream.");
        }
    }

    @Override
    @SneakyThrows
    public final byte read() {
        ensureBuffered();

        if (available == -1) {
            throw new IoError("EOF");
        } else {
            --available;

            return buffer[readPos++];
        }
    }

    /**
     * Reports only the bytes buffered after a refill, not the stream's total length; returns 0 at
     * end of stream.
     */
    @Override
    public final int size() {
        ensureBuffered();

        if (available == -1) {
            return 0;
        } else {
            return available;
        }
    }

    @Override
    public String toString() {
        return source != null ? source.toString() : null;
    }

    @Override
    public final void read(byte[] target) {
        read(target, 0, target.length);
    }

    /**
     * Always allocates size bytes and fills them completely, throwing EOF if the stream ends
     * first.
     */
    @Override
    public final byte[] readChunk(int size) {
        byte[] buf = new byte[size];

        this.read(buf);

        return buf;
    }

    /**
     * Copies from the buffer, refilling as needed. It throws EOF if the stream ends before length
     * bytes, and bytes copied before that stay in buffer2.
     */
    @Override
    @SneakyThrows
    public final void read(byte[] buffer2, int offset, int length) {
        while (length > 0) {
            ensureBuffered();

            if (available == -1) {
                throw new IoError("EOF");
            } else if (length >= available) {
                System.arraycopy(buffer, readPos, buffer2, offset, available);

                offset += available;
                length -= available;
                available = 0;
            } else {
                System.arraycopy(buffer, readPos, buffer2, offset, length);

                readPos += length;
                available -= length;
                length = 0;
            }
        }
    }

    /**
     * Returns the byte pos places ahead of the read position without consuming it, and pos must be
     * below buffer.length. For example, with readPos 10, available 3 and pos 5, bytes 10 to 12
     * move to 0 to 2. Then the stream is read into the free tail until available is at least 6.
     */
    @Override
    public final byte peek(int pos) throws IoError {
        ensureBuffered();

        if (pos >= buffer.length) {
            throw new IoError("Buffer too small for peek(...). "
                    + "Explicitly define bigger buffer size during opening of "
                    + "the stream (now: " + buffer.length + " bytes).");
        }

        byte result;

        if (pos >= available) {
            // Move all forward.
            if (readPos != 0) {
                for (int i = 0; i < available; ++i) {
                    buffer[i] = buffer[readPos + i];
                }

                readPos = 0;
            }

            try {
                // Now read all from the stream, up to pos.
                //
                while (pos >= available) {
                    int actual = stream.read(buffer, available,
                            buffer.length - available);

                    // Reaching end of stream before pos is buffered fails the peek.
                    if (actual == -1) {
                        throw new IoError("ERR");
                    } else {
                        available += actual;
                    }
                }

                result = buffer[pos];
            } catch (Exception ex) {
                throw new IoError("Error during input (peek).");
            }
        } else {
            result = buffer[readPos + pos];
        }

        return result;
    }

    /**
     * Supplies the underlying stream; ensureBuffered, addListener and ReadTask each call it when
     * they open.
     */
    public abstract InputStream openStream() throws IoError;

    /**
     * Opens the stream on first use and, when nothing is buffered, refills from the start of
     * buffer; throws once closed.
     */
    @SneakyThrows
    public final void ensureBuffered() {
        if (closed) {
            throw new IoError("Stream already closed.");
        } else if (stream == null) {
            synchronized (lock) {
                processing = true;
            }

            stream = openStream();
        }

        if (available == 0) {
            try {
                // With bufferSize Integer.MAX_VALUE, the size is chosen once from
                // stream.available(): 500 gives 1024, 3000 gives 8192 and 100000 gives 65536.
                if (buffer == null) {
                    if (bufferSize == Integer.MAX_VALUE) {
                        int streamAvailable = stream.available();

                        if (streamAvailable <= 1024) {
                            buffer = new byte[1024];
                        } else if (streamAvailable <= 8192) {
                            buffer = new byte[8192];
                        } else {
                            buffer = new byte[65536];
                        }
                    } else {
                        buffer = new byte[bufferSize];
                    }
                }

                readPos = 0;
                available = stream.read(buffer);

                // At end of stream, available stays -1 and the stream is dropped, so the pull
                // methods report EOF.
                if (available == -1) {
                    stream.close();
                    stream = null;

                    if (autoClose) {
                    }
                }
            } catch (Exception ex) {
                throw new IoError(ex, "ERR");
            }
        }
    }
}
