/*
 * Worker that drives a BufferedStreamBase in push mode, one chunk per execute call.
 */
package app.net.http2;

import app.glyph.error.IoError;
import app.render.task.Worker;
import app.storage.ByteStream;

public class ReadTask implements Worker {

    public final BufferedStreamBase input;
    public final ByteStream.ByteStreamListener callback;
    public boolean started;

    public ReadTask(BufferedStreamBase input, ByteStream.ByteStreamListener callback) {

        this.input = input;
        this.callback = callback;
        this.started = false;
    }

    /**
     * Returns the result of pumpChunk: 0 after a chunk and -1 once finished. A failure to open or
     * read goes to onError and also returns -1.
     */
    @Override
    public long execute(long maxMillis) {
        long r;

        try {
            // Open the stream on the first run, then pass on one chunk per run.
            if (!started) {
                started = true;
                BufferedStreamBase.assignStream(input, input.openStream());
            }

            r = BufferedStreamBase.readChunk(input, callback);
        } catch (Exception ex) {
            callback.onError(IoError.from(ex));
            r = -1;
        }

        return r;
    }
}
