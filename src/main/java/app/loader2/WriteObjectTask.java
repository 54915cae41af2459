/*
 * Queued by FileWriter.writeBitmapAsyncFlagged. When run, it writes the bitmap through
 * FileWriter.writeData and reports onDone, or passes any exception, one from onDone included, to
 * onError.
 */
package app.loader2;

import app.image.Bitmap;
import app.render.task.Action;
import app.render.task.DelayedWorker;
import app.storage.FileItem;

public final class WriteObjectTask extends DelayedWorker {
    public final Bitmap data;
    public final FileItem writer;
    public final boolean append;
    public final Action callDone;

    public WriteObjectTask(Bitmap data, FileItem writer, boolean append, Action callDone) {
        this.data = data;
        this.writer = writer;
        this.append = append;
        this.callDone = callDone;
    }

    @Override
    public void onReady() {
        try {
            // The append field is passed as writeData's gammaCorrect flag.
            FileWriter.writeData(data, writer, append);
            callDone.onDone();
        } catch (Exception e) {
            callDone.onError(e);
        }
    }
}
