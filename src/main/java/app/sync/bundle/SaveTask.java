/*
 * Writes a bundle file for a BundleProvider in one scheduled run: the provider's digest header,
 * the bundle through its decoder, then the slot table through SlotTable.FACTORY with the encoder.
 * Output goes to a file resolved from the target with ".temp", and copyFrom is called with the
 * target only after the writer is closed. Success calls onDone; any failure closes the writer
 * quietly, calls onError and logs at debug level.
 */
package app.sync.bundle;

import app.clock.sync.DateFormatter;
import app.game.session2.SlotTable;
import app.io.buffer.ChunkedByteBuffer;
import app.io.buffer.DelegatingByteSink;
import app.io.buffer.SinkDataWriter;
import app.io.buffer.TaggedDataWriter;
import app.logging.Logs;
import app.refcount.Closer.Closers;
import app.render.task.Action;
import app.render.task.DelayedWorker;
import app.storage.Resource;
import app.storage.StorageFile;

public class SaveTask extends DelayedWorker {

    public final BundleProvider store;
    public final SlotTable entry;
    public final StorageFile target;
    public final Bundle2 bundle;
    public final Action callback;

    public SaveTask(BundleProvider store, SlotTable entry, StorageFile target, Bundle2 bundle, Action callback) {
        this.store = store;
        this.entry = entry;
        this.target = target;
        this.bundle = bundle;
        this.callback = callback;
    }

    @Override
    public void onReady() {
        SinkDataWriter writer = null;
        try {
            // The owner's listener is set before any writing, so it stays set even if the write
            // then fails.
            entry.getOwner().setListener(DateFormatter.getInstance());

            StorageFile temp = target.resolve(".temp");

            writer = new SinkDataWriter(new ChunkedByteBuffer(new DelegatingByteSink(((Resource.ResourceStreamOpener) temp).openStream())));

            writer.write(store.getHasher().digest());

            TaggedDataWriter tdw = new TaggedDataWriter(writer);

            store.getDecoder().writeValue(tdw, bundle);
            // Flushed before the slot table is written, matching the readers, which take the
            // bundle from part 0 and the table from part 1.
            tdw.flush();

            SlotTable.FACTORY.write(tdw, store.getEncoder(), entry);

            writer.close();
            // Set to null after closing so the catch block does not close the writer again.
            writer = null;

            temp.copyFrom(target);

            callback.onDone();
        } catch (Exception exc) {
            Closers.closeQuietly(writer);
            callback.onError(exc);
            Logs.debug("Error saving world.", exc);
        }
    }
}
