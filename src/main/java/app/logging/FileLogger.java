/*
 * Formats each record through FormattingLogger and appends it to a storage file as one line,
 * flushing after every line.
 */
package app.logging;

import app.glyph.error.IoError;
import app.io.buffer.CharsetWriter;
import app.io.buffer.DelegatingByteSink;
import app.nav.AppContext;
import app.storage.StorageFile;

public class FileLogger extends FormattingLogger {

    public final CharsetWriter writer;

    public FileLogger(StorageFile file) throws IoError {
        this.writer = new CharsetWriter(new DelegatingByteSink(file.openStream()));
    }

    @Override
    public synchronized void write(Logger.Level level, String message) {
        // The method is synchronized so lines from concurrent threads do not interleave in the
        // file. A failure while writing or flushing is reported at ERROR to the environment logger
        // instead of being thrown.
        try {
            this.writer.writeChars(message+"\n");
            this.writer.flush();
        } catch (Exception e) {
            AppContext.environment().logger().error("Error writing to log file.", e);
        }
    }

}
