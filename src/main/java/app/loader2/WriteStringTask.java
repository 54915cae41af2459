/*
 * Queued by FileWriter.writeTextAsyncWithOptions. When run, it encodes and writes the text with
 * the stored codec, which may be null, then reports onDone, or passes any exception, one from
 * onDone included, to onError.
 */
package app.loader2;

import app.codec.BaseCodec;
import app.render.task.Action;
import app.render.task.DelayedWorker;
import app.storage.FileItem;

public final class WriteStringTask extends DelayedWorker {
    public final String data;
    public final FileItem writer;
    public final BaseCodec options;
    public final Action callDone;

    public WriteStringTask(String data, FileItem writer, BaseCodec options, Action callDone) {
        this.data = data;
        this.writer = writer;
        this.options = options;
        this.callDone = callDone;
    }

    @Override
    public void onReady() {
        try {
            FileWriter.writeTextWithOptions(data, writer, options);
            callDone.onDone();
        } catch (Exception e) {
            callDone.onError(e);
        }
    }
}
