package app.net.http2;

import app.glyph.error.IoError;
import app.logging.Logs;
import app.nav.Civilization;
import app.storage.ByteSink;
import lombok.SneakyThrows;

import java.io.OutputStream;

/**
 * Target output stream.
 */
public class TaggedOutputStream implements ByteSink {

    /**
     * Underlying stream (<code>null</code> once closed).
     */
    public OutputStream stream;

    /**
     * Whether to GC on closing.
     */
    public final boolean gcOnClose;

    /**
     * Stream name, used for logging.
     */
    public final Object tag;

    /**
     * Optional label.
     */
    public final String label;

    /**
     * Constructor.
     *
     * @param gcOnClose Whether to GC on closing.
     * @param out       Underlying stream.
     * @param name      Stream name, used for logging.
     * @param label     Optional label.
     */
    public TaggedOutputStream(final boolean gcOnClose, final OutputStream out, final Object name, final String label) {

        this.gcOnClose = gcOnClose;

        this.tag = name;

        this.label = label;

        // Logs only when logging is on and a name was given. The label is appended in parentheses
        // only when it is not null.
        if (Civilization.getInstance().isLogging() && name != null) {
            Logs.debug("Writing ... " + name + (label == null ? "" : " (" + label + ")"));
        }

        this.stream = out;
    }

    /*
     * Methods for interface 'ByteSink'.
     */

    @Override
    @SneakyThrows
    public final void writeByte(final byte b) {

        try {
            // The mask turns the signed byte into the 0..255 range that write(int) expects. For
            // example, byte -1 becomes 255.
            this.stream.write(b & 0xFF);
        } catch (final Exception e) {
            throw new IoError(e, "ERR");
        }
    }

    @Override
    public final void write(final byte[] b) throws IoError {

        try {
            this.stream.write(b);
        } catch (final Exception e) {
            throw new IoError(e, "ERR");
        }
    }

    @Override
    @SneakyThrows
    public final void write(final byte[] buf, final int off, final int len) {

        try {
            this.stream.write(buf, off, len);
        } catch (final Exception e) {
            throw new IoError(e, "ERR");
        }
    }

    @Override
    @SneakyThrows
    public void close() {
        // Once the stream is closed it is set to null, so a second close does nothing.
        if (this.stream != null) {
            try {
                this.stream.flush();

                this.stream.close();

                // The stream is cleared only after flush and close succeed. If either throws, the
                // field keeps the stream and a later close tries again.
                this.stream = null;

                if (this.gcOnClose) {
                    System.gc();
                }

                if (Civilization.getInstance().isLogging() && this.tag != null) {
                    Logs.debug("Writing/" + "END" + " " + this.tag);
                }
            } catch (final Exception ex) {

                // A failure while closing is logged, only when logging is on and a tag exists,
                // and then rethrown as IoError.
                if (Civilization.getInstance().isLogging() && this.tag != null) {
                    Logs.error("Writing/" + "ERR"
                            + " " + this.tag + (this.label == null ? "" : " (" + this.label + ")"));
                }
                throw new IoError(ex, "ERR");
            }
        }
    }

    @Override
    @SneakyThrows
    public void flush() {

        try {
            // After close the stream is null. The resulting NullPointerException is caught here
            // and rethrown as IoError.
            this.stream.flush();
        } catch (final Exception e) {
            throw new IoError(e, "Error flushing output stream.");
        }
    }

    @Override
    public String toString() {
        // Returns null, not a string, when no tag was given.
        return this.tag != null ? this.tag.toString() : null;
    }
}
