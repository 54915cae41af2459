/*
 * Remote cache client for receipts. The base class works over the given Connector, and this class
 * supplies the three serializers: PurchaseId for keys, PurchaseInfo for results and ReceiptData
 * for queries.
 */
package app.checkout.sale.receipt;

import app.api.docs.RotaEntry;
import app.billing.purchase.PurchaseInfo;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.loader2.Serializer;
import app.net.client.Connector;

public class ReceiptService extends AbstractRemoteCacheClient<PurchaseInfo, PurchaseInfo.PurchaseId, ReceiptData> implements ReceiptApi {

    public ReceiptService(Connector service, Keyring.SecretKey salt, Member sender) {
        super(service, salt, sender);
    }

    public static ReceiptService createReceiptService(RotaEntry entry, String tag, Keyring.SecretKey salt, Member sender) {
        // Opens the "receipt" channel under the caller's tag, which SaleController gives as
        // "sale".
        return new ReceiptService(entry.open(tag, "receipt"), salt, sender);
    }

    @Override
    public Serializer<PurchaseInfo.PurchaseId> createEncoder() {
        return PurchaseInfo.PurchaseId.SERIALIZER;
    }

    @Override
    public Serializer<ReceiptData> getQueryCodec() {
        return ReceiptData.SERIALIZER;
    }

    @Override
    public Serializer<PurchaseInfo> createDecoder() {
        return PurchaseInfo.SERIALIZER;
    }

}
