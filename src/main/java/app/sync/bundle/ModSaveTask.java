/*
 * Writes a SaveStore save file in one scheduled run: the digest header, then the bundle through
 * dataSource, then the session holder through requestSource. Output goes to a file resolved from
 * the target with ".temp", and copyFrom is called with the target only after the writer is closed.
 * Success calls onDone; any failure closes the writer quietly, calls onError and logs at debug
 * level.
 */
package app.sync.bundle;

import app.clock.sync.DateFormatter;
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
import app.transport.session.SessionHolder;

public class ModSaveTask extends DelayedWorker {

    public final SaveStore store;
    public final SessionHolder entry;
    public final StorageFile target;
    public final Bundle2 bundle;
    public final Action callback;

    public ModSaveTask(SaveStore store, SessionHolder entry, StorageFile target, Bundle2 bundle, Action callback) {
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
            // The entry's callback is set before any writing, so it stays set even if the write
            // then fails.
            entry.setCallback(DateFormatter.getInstance());

            StorageFile temp = target.resolve(".temp");

            writer = new SinkDataWriter(new ChunkedByteBuffer(new DelegatingByteSink(((Resource.ResourceStreamOpener) temp).openStream())));

            writer.write(store.preferences().digest());

            TaggedDataWriter tdw = new TaggedDataWriter(writer);

            store.dataSource().writeValue(tdw, bundle);
            // Flushed before the holder is written, matching the readers, which take the bundle
            // from part 0 and the holder from part 1.
            tdw.flush();

            store.requestSource().writeValue(tdw, entry);

            writer.close();
            // Cleared after closing so the catch block does not close the writer a second time.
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
