package app.net.stream;

import app.io.buffer.DataWriter;

/**
 * Another name for a request stream (see {@link Channel}).
 */
public abstract class StreamHandle extends StreamChannel {
    protected StreamHandle(DataWriter out) {
        super(out);
    }
}
