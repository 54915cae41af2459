/*
 * Receives the decoded reply for one PendingConnection. It reads a value limited by the owning
 * handle's index, passes the reader and that value to the callback, and then skips the rest of the
 * block.
 */
package app.net.stream;

import app.io.buffer.ControlAwareReader;

public class ConnectionListener implements
    ControlAwareReader.Visitor
{
    public final ConnectionHandle.PendingConnection pending;
    public final ConnectionHandle.ConnectionCallback callback;

    public ConnectionListener(
        ConnectionHandle.PendingConnection pending,
        ConnectionHandle.ConnectionCallback callback) {
        this.pending = pending;
        this.callback = callback;
    }

    @Override
    public void visit(ControlAwareReader rdr) {
        // onError runs only if delivery did not finish. A failure in readWithLimit or in onResult
        // reaches onError, while a failure in skipBlock after delivery is ignored.
        boolean delivered = false;
        try {
            // The limit is the index of the handle that started this connection, and the result is
            // passed to onResult as its conn argument.
            int tok = rdr.readWithLimit(
                ConnectionHandle.getIndex(pending.owner())
            );

            callback.onResult(rdr, tok);
            delivered = true;

            rdr.skipBlock();
        }
        catch (Exception x) {
            if (!delivered) {
                callback.onError(x);
            }
        }
    }
}
