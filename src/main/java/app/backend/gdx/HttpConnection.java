package app.backend.gdx;

import com.badlogic.gdx.Net;

import app.glyph.error.IoError;
import app.logging.Logs;
import app.nav.AppContext;
import app.net.http.ReadableConnection;
import app.storage.ByteStream.ByteStreamListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * An autonomous HTTP connection.
 */
public final class HttpConnection implements ReadableConnection, Net.HttpResponseListener {

    /** Request to send. */
    public Net.HttpRequest request;

    /** Result of request. */
    public Net.HttpResponse response;

    /** Maximum possible timeout. */
    public final int maxTimeout;

    /** Stream buffer. */
    public ByteArrayOutputStream buffer;

    /** Buffer size. */
    public int bufferSize;

    /** Stream listener. */
    public ByteStreamListener callback;

    /** Finished request. */
    public boolean done;

    /** Error. */
    public IoError error;

    /** Stream access serializing. */
    public final Object lock = new Object();

    /**
     * Creates {@linkplain ReadableConnection I/O connection} for
     * sending HTTP requests.
     *
     * @param store Stream store.
     * @param bufferSize Buffer size.
     * @param async Whether to use the given timeouts instead of the store's.
     * @param connTimeout Connection establishment timeout.
     * @param readTimeout Read timeout.
     * */
    public HttpConnection(
            final PathNode store,
            final int bufferSize,
            final boolean async,
            final long connTimeout,
            final long readTimeout) {
        // Make sure keep-alive is off
        System.setProperty("http.keepAlive", "false");

        // Use the larger of both timeouts.
        if (async) {
            // Both timeouts are narrowed to int before comparing; a long beyond int range wraps,
            // so the larger value can lose. Example: 5000 and 30000 give 30000.
            this.maxTimeout = Math.max((int) connTimeout, (int) readTimeout);
        } else {
            // Same rule for the store's own timeouts: the larger of the two becomes the base for
            // every later request timeout.
            this.maxTimeout = Math.max(
                    (int) store.getConnectTimeout(),
                    (int) store.getReadTimeout());
        }

        // Initialize request, duh.
        this.request = new Net.HttpRequest(store.getMethod());
        // The request is built now but not sent; it stays pending until close2() or addListener()
        // hands it to the executor.
        this.request.setUrl(store.getPath());

        // Set extra headers.
        if (store.getHeaders() != null) {
            // Every header taken from the store is copied; the two headers set after this loop
            // overwrite any copies with the same name.
            for (int i = 0; i < store.getHeaders().size(); i++) {
                final String key = store.getHeaders().keyAt(i);
                final String value = store.getHeaders().get(key);
                this.request.setHeader(key, value);
            }
        }

        // Content type overwrites + Close connection.
        this.request.setHeader("Content-Type", store.getContentType());
        // Together with the keep-alive property above, each request uses a fresh connection that
        // is closed after the response.
        this.request.setHeader("Connection", "close");

        // Set buffer size & buffer as promised.
        this.bufferSize = bufferSize;
        // The buffer is created lazily by the first write, so a request with no writes is sent
        // without a body or Content-Length.
        this.buffer = null;

        // No callbacks at first.
        this.callback = null;
        // done stays false until one result or error has been delivered; deliverResult() never
        // reports twice once it is set.
        this.done = false;
    }

    /**
     * Returns the listener of the given connection.
     *
     * @param connection The connection.
     * @return The registered listener or null.
     */
    public static ByteStreamListener getCallback(final HttpConnection connection) {
        // Reads the field without taking lock, so another thread may see a stale listener.
        return connection.callback;
    }

    /**
     * Connection has been cancelled. The cancellation
     * is forwarded as error.
     */
    @Override
    public void cancelled() {
        // The lock serializes this callback against addListener(), so a result that arrives before
        // a listener exists is kept and delivered when one registers.
        synchronized (this.lock) {
            this.error = new IoError("Request cancelled.");
            this.deliverResult();
        }
    }

    /** Finish sending request and ensure response is
     * delivered to listeners.
     */
    @Override
    public void close() {
        // close() only delegates, so close() and close2() behave the same.
        this.close2();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close2() {
        // A null request means it was already handed off; later calls do nothing, so sending
        // happens at most once.
        if (this.request != null) {
            // Flush the buffer.
            this.flush();

            // Send request.
            final Net.HttpRequest r = this.request;
            // Content, Content-Length and the extended timeout are set only when something was
            // written.
            if (this.buffer != null) {
                final byte[] data = this.buffer.toByteArray();
                r.setContent(new ByteArrayInputStream(data), data.length);

                // NOTE: The following headers need to be added here:
                //
                // Content-Length
                r.setHeader("Content-Length", String.valueOf(data.length));
                final int mtimeOut;
                // Payloads of at least eight bytes per timeout unit get one extra unit per 16
                // bytes. Example: maxTimeout 1000 and 16000 bytes give 1000 + 1000 = 2000; 7999
                // bytes keep 1000.
                if (data.length >= this.maxTimeout * 8) {
                    // Extend the timeout for large payloads.
                    mtimeOut = this.maxTimeout + data.length / 16;
                } else {
                    mtimeOut = this.maxTimeout;
                }
                r.setTimeOut(mtimeOut);
            } else {
                r.setTimeOut(this.maxTimeout);
            }

            // Clearing the request marks it as sent; bufferSize -1 marks the connection as spent.
            this.request = null;
            this.bufferSize = -1;
            // A write after this allocates a new buffer with the spent size -1, which
            // ByteArrayOutputStream rejects with IllegalArgumentException; that is rethrown as
            // IoError.
            this.buffer = null;

            // Hand the request over for sending.
            AppContext.getInstance().execute(new HttpRequestTask(this, r));
        }
    }

    /**
     * Failed receiving response. Failure is forwarded
     * to registered callback.
     *
     * @param t Exception thrown.
     */
    @Override
    public void failed(final Throwable t) {
        synchronized (this.lock) {
            // The cause is recorded here and reaches the listener only through deliverResult();
            // the debug log is the only other trace.
            this.error = new IoError(t, "Error sending request.");
            Logs.debug("Error during I/O (swallowed!).", t);
            // Deliver result.
            this.deliverResult();
        }
    }

    /**
     * Response has been successfully received.
     *
     * @param received Response.
     */
    @Override
    public void handleHttpResponse(final Net.HttpResponse received) {
        synchronized (this.lock) {
            // The response is stored first so a listener that registers later still receives it.
            this.response = received;
            this.deliverResult();
        }
    }

    @Override
    public byte read() {
        // Reading from this connection is not supported; results arrive only through the
        // ByteStreamListener. sneakyThrow lets the checked IoError escape a method that does not
        // declare it.
        throw sneakyThrow(new IoError("Not supported. Use processor."));
    }

    @Override
    public int size() {
        throw sneakyThrow(new IoError("Not supported. Use processor."));
    }

    /**
     * Write the given byte array to the stream.
     *
     * @param data Any byte[].
     *
     * @throws IoError For I/O errors.
     */
    @Override
    public void write(final byte[] data) throws IoError {
        // On demand.
        if (this.buffer == null) {
            // The initial capacity is the size given to the constructor; the stream grows beyond
            // it as needed.
            this.buffer = new ByteArrayOutputStream(this.bufferSize);
        }
        try {
            // Write data to buffer.
            this.buffer.write(data);
        } catch (final Exception t) {
            // A failed write becomes a checked IoError; the slice and single-byte overloads throw
            // it undeclared instead.
            throw new IoError(t, "ERR");
        }
    }

    @Override
    public void read(final byte[] data) {
        throw sneakyThrow(new IoError("Not supported. Use processor."));
    }

    @Override
    public void read(final byte[] data, final int offset, final int length) throws IoError {
        throw new IoError("Not supported. Use processor.");
    }

    /**
     * Write a slice of the given byte array to the stream, prepared for use.
     *
     * @param buffer Any byte[].
     * @param offset Starting offset.
     * @param length Number of bytes to write.
     */
    @Override
    public void write(final byte[] buffer, final int offset, final int length) {
        // On demand.
        if (this.buffer == null) {
            this.buffer = new ByteArrayOutputStream(this.bufferSize);
        }
        try {
            // Write data to buffer.
            this.buffer.write(buffer, offset, length);
        } catch (final Exception t) {
            throw sneakyThrow(new IoError(t, "ERR"));
        }
    }

    @Override
    public byte peek(final int position) throws IoError {
        throw new IoError("Not supported. Use processor.");
    }

    /**
     * Write a single byte to the stream.
     *
     * @param value The byte.
     */
    @Override
    public void writeByte(final byte value) {
        // On demand.
        if (this.buffer == null) {
            this.buffer = new ByteArrayOutputStream(this.bufferSize);
        }
        try {
            // Write data to buffer.
            this.buffer.write(value);
        } catch (final Exception t) {
            throw sneakyThrow(new IoError(t, "ERR"));
        }
    }

    @Override
    public byte[] readChunk(final int length) {
        throw sneakyThrow(new IoError("Not supported. Use processor."));
    }

    @Override
    public void addListener(final ByteStreamListener listener) {
        // deliverResult() runs at once, so a response or error that came before registration still
        // reaches this listener.
        synchronized (this.lock) {
            // Set callback.
            this.callback = listener;
            this.deliverResult();
        }
        // Send a request that is still pending.
        if (this.request != null) {
            // Registering a listener sends a request still pending. close() runs outside the lock;
            // a failure goes to the listener, not the caller.
            try {
                this.close();
            } catch (final Exception ec) {
                // Notify listener about the error, is all we can do.
                listener.onError(IoError.from(ec));
            }
        }
    }

    @Override
    public void skip(final int position) throws IoError {
        throw new IoError("Not supported. Use processor.");
    }

    @Override
    public void flush() {
    }

    /**
     * Deliver result to listener. If no response
     * is available a potential error is forwarded.
     */
    public final void deliverResult() {
        // Send out result to stream-based listener.
        if (this.done || this.callback == null) {
            // Done or pointless.
            return;
        }
        // Forward result or error to stream-based listener.
        if (this.response != null) {
            byte[] resp = null;
            try {
                // If the body cannot be read, resp stays null and the status checks below decide
                // which error is delivered.
                resp = this.response.getResult();
            } catch (final Exception cause) {
                this.error = new IoError(cause, "Error reading result.");
            }
            // A missing status is reported as an error even when a body was read.
            if (this.response.getStatus() == null) {
                this.error = new IoError(
                        "Connection Error w/o Status Code (was 'null').");
                this.callback.onError(this.error);
                this.done = true;
            } else if (this.response.getStatus().getStatusCode() != 200) {
                this.error = new IoError("Connection Error /w Status Code = "
                        + this.response.getStatus().getStatusCode() + ".");
                this.callback.onError(this.error);
                this.done = true;
            } else if (resp != null) {
                // Read result, done.
                this.callback.onChunk(resp);
                // done is set before onClosed(), so a second call during onClosed() is ignored.
                this.done = true;
                this.callback.onClosed();
            } else {
                // Get error and forward to callback.
                // Was already set during some read operation.
                this.callback.onError(this.error);
                this.done = true;
            }
        } else if (this.error != null) {
            this.callback.onError(this.error);
            this.done = true;
        }
    }

    /**
     * Throws the given exception without declaring it.
     *
     * @param thrown The exception.
     * @return Never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Generic erasure lets the cast pass at runtime, so a checked exception leaves a method
        // that does not declare it. The return type only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
