package app.net.stream;

import app.io.buffer.DataWriter;

/**
 * Another name for a request stream (see {@link Channel}).
 */
public abstract class StreamWriter extends StreamSession {
    protected StreamWriter(DataWriter out) {
        super(out);
    }
}
