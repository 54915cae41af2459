package app.net.stream;

import app.io.buffer.DataWriter;

/**
 * Another name for a request stream (see {@link Channel}).
 */
public abstract class RequestStream extends Request {
    protected RequestStream(DataWriter out) {
        super(out);
    }
}
