/*
 * Pairs a Connector with an integer index and starts request streams for it. begin opens a Service
 * and wraps it in a PendingConnection, whose constructor writes the index first. The caller then
 * writes the rest of the request and calls send. send ends the block, decodes the reply through a
 * ConnectionListener, and then calls close2 on the service. The other nested types are alias
 * interfaces and an abstract class chain between PendingConnection and StreamWriter.
 */
package app.net.stream;

import app.glyph.error.IoError;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.DataWriter;
import app.io.buffer.DelegatingByteSink;
import app.io.buffer.SinkDataWriter;
import app.io.buffer.TaggedDataWriter;
import app.net.client.Connector;
import app.net.client.Service;

/**
 * Pairs a connector with a connection index. Each pending connection sends
 * the index first and passes the reply to a {@link ConnectionCallback}.
 */
public final class ConnectionHandle {
    // The connector used to open streams.
    public final Connector connector;

    // The index of the connection.
    public final int index;

    /**
     * Used by PendingConnection and ConnectionListener to read the index.
     */
    public static int getIndex(ConnectionHandle ch) {
        return ch.index;
    }

    public ConnectionHandle(Connector connector, int index) {
        this.connector = connector;
        this.index = index;
    }

    @Override
    public String toString() {
        // A null connector prints as "<null>" instead of throwing.
        return connector != null ? connector.toString() : "<null>";
    }

    /**
     * An inner class, so each pending connection is tied to the handle that created it and writes
     * that handle's index.
     */
    public final class PendingConnection
        extends Request
    {
        public final Service service;

        public PendingConnection(Service s) {
            // Everything written goes through SinkDataWriter and DelegatingByteSink to the opened
            // service.
            super(new SinkDataWriter(new DelegatingByteSink(s)));

            // Send the index number.
            writeCompactInt(ConnectionHandle.getIndex(ConnectionHandle.this));

            // Set after the index has been written, because that write goes through the writer
            // passed to super and not through this field.
            this.service = s;
        }

        // The handle this connection belongs to.
        ConnectionHandle owner() {
            // Lets ConnectionListener read the index to use as its read limit.
            return ConnectionHandle.this;
        }

        /**
         * Writes at the current stream position, so the boolean's place in the request depends on
         * when this is called relative to other writes.
         */
        @Override
        public final void setReadOnly(boolean readOnly) {
            // Tells the server whether the call only reads.
            writeBoolean(readOnly);
        }

        @Override
        public final void send(
            ConnectionCallback cb
        ) {
            // The order is fixed: end the block, read and decode the reply, then close2. An
            // exception at any step goes to cb.onError, and the steps after it do not run.
            try {
                // Close the block.
                writeBlockEnd();

                // Now, read the reply from the socket.
                ControlAwareReader.decode(
                    service,
                    new ConnectionListener(this, cb)
                );

                service.close2();
            }
            catch (Exception x) {
                cb.onError(x);
            }
        }

        @Override
        public final void close() {
            // Always throws. rethrow lets the IoError escape without a throws clause, and the
            // throw keyword only satisfies the compiler.
            throw rethrow(new IoError(
                "close() is not permitted. Use close(Processor) instead."
            ));
        }

        @Override
        public final void flush() {
            throw rethrow(new IoError(
                "flush() is not permitted. Use close(Processor) instead."
            ));
        }

        // Throws the given exception without declaring it.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast is erased, so the original Throwable propagates as is.
            throw (T) thrown;
        }
    }

    /**
     * onResult receives the reader and the value ConnectionListener read with the handle's index
     * as its limit.
     */
    public static interface ConnectionCallback {
        void onResult(ControlAwareReader rdr, int conn);
        void onError(Exception x);
    }

    // Other names the callers give a reply callback.
    public static interface Handler extends ConnectionCallback {}
    public static interface ResponseHandler extends ConnectionCallback {}
    public static interface Result extends ConnectionCallback {}
    public static interface ResultHandler extends ConnectionCallback {}
    public static interface Listener extends ConnectionCallback {}
    public static interface ReadCallback extends ConnectionCallback {}
    public static interface Callback extends ConnectionCallback {}
    public static interface Receiver extends ConnectionCallback {}
    public static interface Responder extends ConnectionCallback {}

    // Other names the callers give a pending connection.
    public abstract class Stream extends StreamWriter {
        Stream(DataWriter out) { super(out); }
    }
    public abstract class Writer extends Stream {
        Writer(DataWriter out) { super(out); }
    }
    public abstract class Session extends Writer {
        Session(DataWriter out) { super(out); }
    }
    public abstract class StreamSession extends Session {
        StreamSession(DataWriter out) { super(out); }
    }
    public abstract class DbSession extends StreamSession {
        DbSession(DataWriter out) { super(out); }
    }
    public abstract class StreamHandle extends DbSession {
        StreamHandle(DataWriter out) { super(out); }
    }
    /**
     * Request is the direct parent of PendingConnection. Each class in this chain only passes the
     * writer up and adds no methods.
     */
    public abstract class Request extends StreamHandle {
        Request(DataWriter out) { super(out); }
    }

    /**
     * A non-null key is unboxed and passed as both arguments of openRange; a null key uses open().
     */
    public final PendingConnection begin(Long key) {
        return new PendingConnection(key != null ?
            connector.openRange(key, key) : connector.open()
        );
    }
}
