/*
 * Decodes the reply to fetchByKey. A true leading boolean is followed by one Purchase, which goes
 * to onSuccess. A false one is followed by an AppError, which goes to onError, as do transport
 * exceptions.
 */
package app.rpc.client;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import app.shop.model.Purchase;

public class ItemResultHandler
implements ConnectionHandle.ResponseHandler
{
    private final Callback callback;
    private final RemoteServiceStub owner;

    public ItemResultHandler(RemoteServiceStub owner, Callback cb)
    {
        this.owner = owner;
        this.callback = cb;
    }

    @Override
    public void onResult(ControlAwareReader provider, int flags)
    {
        if (provider.readBoolean())
        {
            Purchase result = Purchase.CODEC
                    .readValue(provider);

            callback.onSuccess(result);
        }
        else
        {
            callback.onError(AppError.Reader.read(provider));
        }
    }

    @Override
    public void onError(Exception exc) {
        callback.onError(exc);
    }
}
