/*
 * Decodes the reply to fetchAll. A leading boolean selects the layout: on success a count follows,
 * then that many Purchase values, which are handed to the callback as one array; on failure an
 * AppError is read from the same stream and passed to onError. Transport failures arrive through
 * onError(Exception) and go to the same callback.
 */
package app.rpc.client;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import app.shop.model.Purchase;

public class ArrayResultHandler
implements ConnectionHandle.ResponseHandler
{
    private final Callback callback;
    private final RemoteServiceStub owner;

    public ArrayResultHandler(RemoteServiceStub context, Callback cb)
    {
        this.owner = context;
        this.callback = cb;
    }

    @Override
    public void onResult(ControlAwareReader provider, int flags)
    {
        if (provider.readBoolean())
        {
            // The count is read before the array is made. A count of 0 gives an empty array; a
            // negative count throws NegativeArraySizeException out of onResult, and the callback
            // is not called.
            int size = provider.readInt();
            Purchase[] items = new Purchase[size];

            for (int i = 0; i < items.length; i++)
                items[i] = Purchase.CODEC
                        .readValue(provider);

            callback.onSuccess(items);
        }
        else
        {
            // The error body follows the false flag in the same stream, so AppError.Reader reads
            // it from where the flag ended.
            callback.onError(AppError.Reader.read(provider));
        }
    }

    @Override
    public void onError(Exception exc) {
        callback.onError(exc);
    }
}
