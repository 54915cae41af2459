package app.net.stream;

import app.io.buffer.DataWriter;

/**
 * Another name for a request stream (see {@link Channel}).
 */
public abstract class StreamChannel extends StreamBuffer {
    protected StreamChannel(DataWriter out) {
        super(out);
    }
}
