/*
 * Queued by FileWriter.writeBytesAsync. When run, it writes the bytes to the target and reports
 * onDone; any exception, from the write or from onDone itself, goes to onError.
 */
package app.loader2;

import app.render.task.Action;
import app.render.task.DelayedWorker;
import app.storage.FileItem;

public final class WriteBytesTask extends DelayedWorker {
    public final byte[] data;
    public final FileItem writer;
    public final Action callDone;

    public WriteBytesTask(byte[] data, FileItem writer, Action callDone) {
        this.data = data;
        this.writer = writer;
        this.callDone = callDone;
    }

    @Override
    public void onReady() {
        try {
            FileWriter.writeBytes(data, writer);
            callDone.onDone();
        } catch (Exception e) {
            callDone.onError(e);
        }
    }
}
