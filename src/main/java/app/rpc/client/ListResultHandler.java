/*
 * Decodes the reply to loadItems. After a true leading boolean come a PurchaseData, a count and
 * that many PurchaseRef entries. Every DuplicatePurchaseRef among them is dropped. The
 * PurchaseData and the remaining refs, as an array, reach the callback together as one Pair. A
 * false flag is followed by an AppError instead.
 */
package app.rpc.client;

import app.billing.purchase.PurchaseData;
import app.glyph.error.AppError;
import app.id.Pair;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import app.shop.model.DuplicatePurchase;
import app.shop.model.Purchase2;

import java.util.ArrayList;
import java.util.List;

public class ListResultHandler
implements ConnectionHandle.ResponseHandler
{
    private final Callback callback;
    private final RemoteServiceStub owner;

    public ListResultHandler(RemoteServiceStub context, Callback cb)
    {
        this.owner = context;
        this.callback = cb;
    }

    @Override
    public void onResult(ControlAwareReader provider, int flags)
    {
        if (provider.readBoolean())
        {
            PurchaseData ownInfo = PurchaseData.SERIALIZER
                    .readValue(provider);

            // The count includes entries dropped below, so it is only an upper bound on the result
            // length; here it sets the list's initial capacity, and a negative count makes the
            // ArrayList constructor throw IllegalArgumentException.
            int storesAvailable = provider.readInt();

            List<Purchase2.PurchaseRef> purchases = new ArrayList<>(storesAvailable);

            for (int i = 0; i < storesAvailable; i++)
            {
                Purchase2.PurchaseRef purc = Purchase2.PurchaseRef.serializer
                        .readValue(provider);

                // A duplicate is still read before it is skipped, which keeps the stream aligned
                // on the next entry. With 3 entries of which one is a duplicate, the array holds
                // 2.
                if (purc instanceof DuplicatePurchase.DuplicatePurchaseRef)
                    continue;

                purchases.add(purc);
            }

            // The Pair's first value is the PurchaseData and its second is the array, matching the
            // callback type declared for loadItems.
            callback.onSuccess(new Pair<>(
                ownInfo,
                purchases
                    .toArray(new Purchase2.PurchaseRef[purchases.size()])
            ));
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
