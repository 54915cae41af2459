/*
 * Decodes the reply to RemoteClient.queryState, which sends a Purchase2.ProductType and expects a
 * Purchase2.PurchaseId back; a success flag chooses between reading that id and reading an encoded
 * error, and the result reaches the stored Callback.
 */
package app.rpc.call;

import app.glyph.error.ErrorSerializer;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import store.inventory.Purchase2;

public class PurchaseIdCallback implements ConnectionHandle.Result{
    public final RemoteClient remoteClient;
    public final Callback callback;

    public PurchaseIdCallback(RemoteClient client, Callback callback) {
        this.remoteClient = client;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int status) {
        boolean success = reader.readBoolean();
            if (success) {
                // Uses the same SERIALIZER that RemoteClient uses when it writes ids in fetchItems
                // and writeRange.
                Purchase2.PurchaseId value = Purchase2.PurchaseId.SERIALIZER.read(reader);
                callback.onSuccess(value);
            } else {
                Exception error = (Exception) ErrorSerializer.readError(reader);
                callback.onError(error);
            }
    }

    @Override
    public void onError(Exception cause) {
        callback.onError(cause);
    }
}
