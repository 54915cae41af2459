/*
 * Decodes the reply to RemoteClient.fetchHeader, the one request in RemoteClient with no
 * arguments: a success flag, then either a CoinPricing read through its adapter or a serialized
 * error, each routed to the stored Callback.
 */
package app.rpc.call;

import app.glyph.error.ErrorSerializer;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import store.inventory.CoinPricing;

public class CoinPricingCallback implements ConnectionHandle.Result{
    public final RemoteClient remoteClient;
    public final Callback callback;

    public CoinPricingCallback(RemoteClient client, Callback callback) {
        this.remoteClient = client;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int status) {
        boolean success = reader.readBoolean();
            if (success) {
                // The payload layout is owned by CoinPricing.adapter; this class only reads it
                // after a true flag.
                CoinPricing value = CoinPricing.adapter.read(reader);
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
