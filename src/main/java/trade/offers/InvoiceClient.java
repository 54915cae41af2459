/*
 * Remote cache client for purchases, keyed by purchase id and opened on the "invoice" channel of a
 * zone. Unlike the other clients here, it has a typed query, InvoiceDetails. It returns that
 * query's codec from getQueryCodec, next to its key and value serializers.
 */
package trade.offers;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.loader2.Serializer;
import app.net.client.Connector;
import store.inventory.Purchase;

public class InvoiceClient extends AbstractRemoteCacheClient<Purchase, Purchase.PurchaseId, InvoiceDetails>
        implements InvoiceService {

    public InvoiceClient(Connector connector, Keyring.SecretKey sk, Member member) {
        super(connector, sk, member);
    }

    public static InvoiceClient create(RotaEntry entry, String zonePath, Keyring.SecretKey sk, Member member) {
        Connector connector = entry.open(zonePath, "invoice");
        return new InvoiceClient(connector, sk, member);
    }

    @Override
    public Serializer<Purchase.PurchaseId> createEncoder() {
        return Purchase.PurchaseId.adapter;
    }

    @Override
    public Serializer<InvoiceDetails> getQueryCodec() {
        return InvoiceDetails.codec;
    }

    @Override
    public Serializer<Purchase> createDecoder() {
        return Purchase.adapter;
    }

}
