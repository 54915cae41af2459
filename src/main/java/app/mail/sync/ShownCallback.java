/*
 * Decodes a connection result that starts with a success flag, then holds either a count-prefixed
 * list of identifiers, which are wrapped through the store and delivered to the callback, or a
 * serialized error that is passed to the callback's onError; connection failures reach the same
 * callback.
 */
package app.mail.sync;

import app.glyph.error.AppError;
import app.id.Identifiable;
import app.id.IdList;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class ShownCallback implements ConnectionHandle.Listener {

    public final ShownStore store;
    public final Callback callback;
    public final boolean flush;

    public ShownCallback(ShownStore store, Callback callback, boolean flush) {
        this.store = store;
        this.callback = callback;
        this.flush = flush;
    }

    public void onResult(ControlAwareReader reader, int status) {
        if (reader.readBoolean()) {
            // maxRetry is the entry count, so exactly that many values are read.
            long maxRetry = reader.readLong();
            IdList shownKeys = new IdList(maxRetry);
            for (long target = 0; target < maxRetry; target++) {
                // A new decoder is created for every entry.
                Identifiable id = store.createDecoder().readValue(reader);
                shownKeys.add(ShownStore.wrapResult(store, id));
            }
            // The flush flag from construction is passed through unchanged.
            ShownStore.deliverRange(store, callback, shownKeys, flush);
        }
        else
            callback.onError(AppError.errorSerializer.readValue(reader));
    }

    public void onError(Exception reason) {
        callback.onError(reason);
    }

}
