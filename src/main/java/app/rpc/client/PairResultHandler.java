/*
 * Decodes the reply to sendUpdate. A true leading boolean is followed by a string, a Market and a
 * second string, which are nested as Pair(first, Pair(market, second)) to match the declared
 * callback type. A false flag is followed by an AppError, which goes to onError.
 */
package app.rpc.client;

import app.distribution.Market;
import app.glyph.error.AppError;
import app.id.Pair;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class PairResultHandler
        implements ConnectionHandle.ResponseHandler
{
    private final Callback callback;
    private final RemoteServiceStub owner;

    public PairResultHandler(RemoteServiceStub owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader provider, int flags)
    {
        if (provider.readBoolean())
        {
            String first = provider.readString();
            Market market = Market.serializer.readValue(provider);
            String second = provider.readString();

            // For example, a reply holding "a", a Market m and "b" yields Pair("a", Pair(m, "b")).
            callback.onSuccess(new Pair<>(
                    first, new Pair<>(market, second)));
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
