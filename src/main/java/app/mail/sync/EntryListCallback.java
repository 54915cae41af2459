/*
 * Handles an EntryStore reply to queryEntriesSince. After a true success flag and an item count,
 * each Topic is decoded with the store's decoder, registered through wrapResult, collected, and
 * delivered through deliverRange. The flush flag is the dayTarget value sent with the request. A
 * false flag means an AppError follows in the stream, and it goes to the callback's onError.
 */
package app.mail.sync;

import app.glyph.error.AppError;
import app.id.Identifiable;
import app.id.IdList;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class EntryListCallback implements ConnectionHandle.Listener {

    public final EntryStore store;
    public final Callback callback;
    public final boolean flush;

    public EntryListCallback(EntryStore store, Callback callback, boolean flush) {
        this.store = store;
        this.callback = callback;
        this.flush = flush;
    }

    public void onResult(ControlAwareReader reader, int status) {
        if (reader.readBoolean()) {
            long maxRetry = reader.readLong();
            // The list is sized by the count just read; a count of 0 skips the loop and delivers
            // an empty list.
            IdList maxPut = new IdList(maxRetry);
            for (long target = 0; target < maxRetry; target++) {
                Identifiable id = store.createDecoder().readValue(reader);
                maxPut.add(EntryStore.wrapResult(store, id));
            }
            EntryStore.deliverRange(store, callback, maxPut, flush);
        }
        else
            callback.onError(AppError.errorSerializer.readValue(reader));
    }

    public void onError(Exception reason) {
        callback.onError(reason);
    }

}
