package app.net.stream;

import app.io.buffer.DataWriter;

/**
 * Another name for a request stream (see {@link Channel}).
 */
public abstract class Request extends MessageStream {
    protected Request(DataWriter out) {
        super(out);
    }
}
