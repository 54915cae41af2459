package app.net.stream;

import app.io.buffer.DataWriter;

/**
 * Another name for a request stream (see {@link Channel}).
 */
public abstract class StreamRequest extends StreamHandle {
    protected StreamRequest(DataWriter out) {
        super(out);
    }
}
