package app.net.stream;

import app.io.buffer.DataWriter;

/**
 * Another name for a request stream (see {@link Channel}).
 */
public abstract class StreamSession extends StreamRequest {
    protected StreamSession(DataWriter out) {
        super(out);
    }
}
