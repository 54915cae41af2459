/*
 * Writes a scenario's bundle through the loader into a temporary file derived from the target,
 * then calls copyFrom on that temporary file with the target. Success is reported to the callback
 * as a digest built from the loader, the target file and a scenario snapshot. Any exception closes
 * a writer left open quietly, reports the error to the callback and logs it at debug level.
 */
package app.bundle.load;

import app.brush.shape.Scenario;
import app.io.buffer.ChunkedByteBuffer;
import app.io.buffer.DelegatingByteSink;
import app.io.buffer.SinkDataWriter;
import app.logging.Logs;
import app.pack.digest.PackDigest;
import app.refcount.Closer;
import app.render.task.Callback;
import app.render.task.DelayedWorker;
import app.storage.Resource;
import app.storage.StorageFile;

/**
 * Saves a game state on a background thread
 */
public class BundleSaveTask extends DelayedWorker {

    public final BundleLoader loader;
    public final StorageFile file;
    public final Scenario scenario;
    public final Callback callback;


    public BundleSaveTask(BundleLoader loader, StorageFile file, Scenario scenario, Callback callback) {
        this.loader = loader;
        this.file = file;
        this.scenario = scenario;
        this.callback = callback;
    }

    @Override
    public void onReady() {
        // get a temp file
        StorageFile tempFile;
        SinkDataWriter entries = null;
        try {
            // The temporary file is obtained by resolving ".temp" against the target file.
            tempFile = file.resolve(".temp");
            // The temporary file is cast to a stream opener; a resource of another kind fails the
            // cast and ends up in the catch below.
            entries = new SinkDataWriter(new ChunkedByteBuffer(new DelegatingByteSink(((Resource.ResourceStreamOpener) tempFile).openStream())));
            loader.writeBundleOf(scenario, entries);
            entries.close();
            // already closed, nothing left to close on a later failure
            entries = null;
            tempFile.copyFrom(file);

            // Success is reported only after both the write and the copy have finished, with the
            // scenario snapshot taken at this moment.
            callback.onSuccess(new PackDigest(loader, file, Scenario.Snapshot.of(scenario)));
        } catch (Exception error) {
            // entries is non-null only while the writer is still open, so only a writer left open
            // by the failure reaches closeQuietly.
            Closer.Closers.closeQuietly(entries);
            callback.onError(error);
            Logs.debug("Error saving bundle.", error);
        }
    }
}
