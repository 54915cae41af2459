package app.net.stream;

import app.io.buffer.DataWriter;

/**
 * Another name for a request stream (see {@link Channel}).
 */
public abstract class StreamBuffer extends RequestStream {
    protected StreamBuffer(DataWriter out) {
        super(out);
    }
}
