/*
 * Handles a StateClient reply. A leading success flag chooses the path: on success it decodes a
 * counted list of items, passes each one through StateClient.queueDelete and hands the list to
 * dispatchDelete with the stored flush flag. On failure it reads an AppError from the stream
 * instead, and transport exceptions are forwarded to the same callback.
 */
package app.mail.sync;

import app.glyph.error.AppError;
import app.id.Identifiable;
import app.id.IdList;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class DeleteChangeCallback implements ConnectionHandle.Listener {

    public final StateClient client;
    public final Callback callback;
    public final boolean flush;

    public DeleteChangeCallback(StateClient client, Callback callback, boolean flush) {
        this.client = client;
        this.callback = callback;
        this.flush = flush;
    }

    public void onResult(ControlAwareReader reader, int status) {
        if (reader.readBoolean()) {
            // Number of items that follow; 0 still dispatches an empty list, and 3 means three
            // decodes in stream order.
            long maxRetry = reader.readLong();
            IdList maxPut = new IdList(maxRetry);
            for (long target = 0; target < maxRetry; target++) {
                Identifiable id = client.createDecoder().readValue(reader);
                maxPut.add(StateClient.queueDelete(client, id));
            }
            StateClient.dispatchDelete(client, callback, maxPut, flush);
        }
        else
            callback.onError(AppError.errorSerializer.readValue(reader));
    }

    public void onError(Exception reason) {
        callback.onError(reason);
    }

}
