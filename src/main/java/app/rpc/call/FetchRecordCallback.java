/*
 * Decodes the reply to RemoteClient.fetchRecord: after a success flag comes either an
 * ExchangeRate.ExchangeRateTable read by its SERIALIZER, which goes to Callback.onSuccess, or an
 * encoded error for onError; failures without a reply are forwarded as they are.
 */
package app.rpc.call;

import app.glyph.error.ErrorSerializer;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import store.inventory.ExchangeRate;

public class FetchRecordCallback implements ConnectionHandle.Result{
    public final RemoteClient remoteClient;
    public final Callback callback;

    public FetchRecordCallback(RemoteClient client, Callback callback) {
        this.remoteClient = client;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int status) {
        boolean success = reader.readBoolean();
            if (success) {
                // Decoding the table is left entirely to its SERIALIZER.
                ExchangeRate.ExchangeRateTable value = ExchangeRate.ExchangeRateTable.SERIALIZER.read(reader);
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
