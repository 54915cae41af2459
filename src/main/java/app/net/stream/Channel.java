package app.net.stream;

import app.io.buffer.DataWriter;
import app.io.buffer.TaggedDataWriter;

/**
 * A request stream that is sent once, with the callback that reads its reply. The pending
 * connection of {@link ConnectionHandle} is one; the classes below this one are other names
 * that its callers give it.
 */
public abstract class Channel extends TaggedDataWriter {
    protected Channel(DataWriter out) {
        super(out);
    }

    // Marks the call as one that only reads.
    public abstract void setReadOnly(boolean readOnly);

    // Ends the request and hands the reply to the callback.
    public abstract void send(ConnectionHandle.ConnectionCallback cb);

    public final void execute(ConnectionHandle.ConnectionCallback cb) {
        send(cb);
    }
}
