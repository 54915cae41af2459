package app.net.stream;

import app.io.buffer.DataWriter;

/**
 * Another name for a request stream (see {@link Channel}).
 */
public abstract class MessageStream extends Channel {
    protected MessageStream(DataWriter out) {
        super(out);
    }
}
