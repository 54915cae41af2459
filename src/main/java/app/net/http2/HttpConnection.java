package app.net.http2;

import app.glyph.error.IoError;
import app.logging.Logs;
import app.nav.Civilization;
import app.net.http.ReadableConnection;
import app.storage.ByteStream;
import lombok.SneakyThrows;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Representation of an HTTP(S) connection.
 */
public final class HttpConnection extends BufferedStreamBase implements ReadableConnection {

    /**
     * The encapsulated resource.
     */
    public final HttpResource resource;

    /**
     * Whether to use the timeouts given here instead of the resource's.
     */
    public final boolean fixedLength;

    /**
     * Connection timeout.
     */
    public final long connectTimeout;

    /**
     * Read timeout.
     */
    public final long readTimeout;

    /**
     * Error of a failed connect, kept for later calls.
     */
    public IoError error;

    /**
     * Buffer for data to be sent (<code>null</code> until written to).
     */
    public ByteArrayOutputStream sendBuffer;

    /**
     * Buffer size; -1 once the connection was set up.
     */
    public int sendBufferSize;

    /**
     * The underlying connection.
     */
    public HttpURLConnection connection;

    /**
     * Constructor.
     *
     * @param resource         The resource.
     * @param bufferCapacity   The buffer size.
     * @param fixed            Whether to use the timeouts given here instead of
     *                         the resource's.
     * @param connectTimeout   Connection timeout.
     * @param readTimeout      Read timeout.
     * @param followRedirects  Whether to follow HTTP redirects when using URL connections.
     */
    public HttpConnection(final HttpResource resource, final int bufferCapacity, final boolean fixed,
                          final long connectTimeout, final long readTimeout, final boolean followRedirects) {
        super(false, followRedirects, bufferCapacity, resource.getPath());

        // Save the parent.
        this.resource = resource;

        // Save.
        this.fixedLength = fixed;

        // Save.
        this.connectTimeout = connectTimeout;

        // Save.
        this.readTimeout = readTimeout;

        // Save.
        this.sendBufferSize = bufferCapacity;

        // Buffer is created lazily.
        this.sendBuffer = null;
    }

    @Override
    public void addListener(final ByteStream.ByteStreamListener listener) {
        // After a failed connect, a new listener gets the stored error at once and is never
        // registered.
        if (this.error != null) {
            listener.onError(this.error);
        } else {
            super.addListener(listener);
        }
    }

    @Override
    @SneakyThrows
    public InputStream openStream() {
        // Nominally, we might have an error here.
        if (this.error != null) {
            // A failed connect is final. The same stored error is rethrown on every later call and
            // no new attempt is made.
            throw this.error;
        }

        try {
            // Returns at once if a connect was already attempted, so later calls reuse the
            // existing connection.
            this.connect();

            return new BufferedInputStream(this.connection.getInputStream());
        } catch (final FileNotFoundException e) {
            throw new IoError(e, "File not found: " + e);
        } catch (final SocketTimeoutException e) {
            throw new IoError(e, "Connection timeout for " + this.resource.getPath() + ".");
        } catch (final Exception e) {
            throw IoError.from(e);
        }
    }

    @Override
    public void close() {
        // close2 only calls flush, which sends nothing. Buffered data leaves only through connect.
        this.close2();

        // Now let the parent class do its clean-up.
        super.close();

        if (this.connection != null) {
            try {
                // The field is cleared only if disconnect succeeds.
                this.connection.disconnect();

                // Release.
                this.connection = null;
            } catch (final Exception e) {
                if (Civilization.getInstance().isLogging()) {
                    Logs.warn("Error closing URLConnection.", e);
                }
            }
        }
    }

    /*
     * Methods for interface "ByteSink".
     */

    @Override
    public void write(final byte[] b) throws IoError {
        // Might have to do lazy initialisation here.
        if (this.sendBuffer == null) {
            // (Re-)use configured buffer size.
            this.sendBuffer = new ByteArrayOutputStream(this.sendBufferSize);
        }

        // Written data stays in memory until connect sends it as the request body.
        try {
            this.sendBuffer.write(b);
        } catch (final Exception e) {
            throw new IoError(e, "ERR");
        }
    }

    @Override
    @SneakyThrows
    public void writeByte(final byte b) {
        // Might have to do lazy initialisation here.
        if (this.sendBuffer == null) {
            // (Re-)use configured buffer size.
            this.sendBuffer = new ByteArrayOutputStream(this.sendBufferSize);
        }

        try {
            this.sendBuffer.write(b);
        } catch (final Exception e) {
            throw new IoError(e, "ERR");
        }
    }

    @Override
    @SneakyThrows
    public void write(final byte[] buf, final int off, final int len) {
        // Might have to do lazy initialisation here.
        if (this.sendBuffer == null) {
            // (Re-)use configured buffer size.
            this.sendBuffer = new ByteArrayOutputStream(this.sendBufferSize);
        }

        try {
            this.sendBuffer.write(buf, off, len);
        } catch (final Exception e) {
            throw new IoError(e, "ERR");
        }
    }

    @Override
    public void close2() {
        // Nothing is sent here. Buffered bytes go out when the connection is opened.
        this.flush();
    }

    @Override
    public void flush() {
        // Buffered data is sent when the connection is opened.
    }

    /**
     * Opens the connection once and sends any buffered data.
     * <p>
     * A failure is kept in {@link #error} and thrown.
     *
     * @throws IoError If the connection could not be set up.
     */
    public final void connect() throws IoError {

        // Double-entry prevention here.
        if (this.sendBufferSize == -1) {
            // Ignore.
            return;
        }

        // Data to be sent, if any.
        final byte[] b = this.sendBuffer != null ? this.sendBuffer.toByteArray() : null;

        // Only allow one connection attempt.
        this.sendBufferSize = -1;

        // Immediately release any buffer.
        this.sendBuffer = null;

        // The attempt counts as made even if it fails below, because sendBufferSize is already -1 and
        // the buffer is already released.
        try {
            final int connectTimeout2;
            final int readTimeout2;

            // Grab local (at the time) values.
            if (this.fixedLength) {
                // Casting long to int keeps only the low 32 bits. For example, 4294967296L becomes
                // 0, which HttpURLConnection treats as no timeout.
                connectTimeout2 = (int) this.connectTimeout;
                readTimeout2 = (int) this.readTimeout;
            } else {
                connectTimeout2 = (int) this.resource.getConnectTimeout();
                readTimeout2 = (int) this.resource.getReadTimeout();
            }

            // A malformed path ends in the generic catch branch.
            final URL uri = new URL(this.resource.getPath());

            // Open the connection with the resource's request method.
            this.connection = (HttpURLConnection) uri.openConnection();
            this.connection.setRequestMethod(this.resource.getMethod());

            // Allowing input means reading from the connection.
            this.connection.setDoInput(true);

            // Never use a cache here.
            this.connection.setUseCaches(false);

            // Output only when there is buffered data to send.
            this.connection.setDoOutput(b != null);

            // Request properties must be set before the output stream is requested.
            // HttpURLConnection rejects them once the request has started.
            this.connection.setRequestProperty("Content-Type", this.resource.getContentType());

            // Asks the server to close the socket after one response, which fits the single
            // attempt per object.
            this.connection.setRequestProperty("Connection", "close");

            this.connection.setConnectTimeout(connectTimeout2);
            this.connection.setReadTimeout(readTimeout2);

            // Additional headers of the resource.
            if (this.resource.getHeaders() != null) {
                // Resource headers are applied after the defaults above. A header with the same
                // name replaces Content-Type or Connection.
                for (int i = 0; i < this.resource.getHeaders().size(); i++) {
                    final String name = this.resource.getHeaders().keyAt(i);
                    this.connection.setRequestProperty(name, this.resource.getHeaders().get(name));
                }
            }

            if (b != null) {
                // Requesting the output stream starts the request, so this step stays last. The
                // output stream is not closed here.
                this.connection.getOutputStream().write(b);
            }
        } catch (final FileNotFoundException e) {
            this.error = new IoError(e, "File not found: " + e);

            // Store the error, but also throw it.
            throw this.error;
        } catch (final SocketTimeoutException e) {
            this.error = new IoError(e, "Connection timeout for " + this.resource.getPath() + ".");

            // Store the error, but also throw it.
            throw this.error;
        } catch (final Exception e) {
            this.error = IoError.from(e);

            throw this.error;
        } finally {
            // error is assigned only in the catch blocks, so this disconnect runs only on failure.
            // If the failure came before openConnection, connection is null and the resulting
            // exception is only logged.
            if (this.error != null) {
                try {
                    // Close the connection after a failure.
                    this.connection.disconnect();

                    // Release.
                    this.connection = null;
                } catch (final Exception e) {
                    if (Civilization.getInstance().isLogging()) {
                        Logs.warn("Error closing URLConnection (after error).", e);
                    }
                }
            }
        }
    }
}
