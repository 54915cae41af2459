/*
 * Decodes the reply to ServiceClient.fetchEntries into an IdList of PendingEntry values: a true
 * flag is followed by a long count and that many entries, and false by an AppError.
 */
package app.rpc.client.stub;

import app.pending.PendingEntry;
import app.glyph.error.AppError;
import app.id.IdList;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class EntriesCallback implements ConnectionHandle.ResultHandler {

    public final ServiceClient owner;

    public final Callback callback;

    public EntriesCallback(ServiceClient owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int status) {

        if (reader.readBoolean()) {
            // The count also sizes the IdList; a count of 3 reads three entries in order, and 0
            // passes an empty list to onSuccess.
            long len = reader.readLong();
            IdList list = new IdList(len);

            for (long i = 0; i < len; i++) {
                list.add(PendingEntry.adapter.readValue(reader));
            }
            callback.onSuccess(list);

        }
        else {
            callback.onError(AppError.errorSerializer.readValue(reader));
        }
    }

    @Override
    public void onError(Exception e) {
        callback.onError(e);
    }
}
