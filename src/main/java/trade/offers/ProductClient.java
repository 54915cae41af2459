/*
 * Remote cache client for Purchase2 records, keyed by purchase id and opened on the "product"
 * channel of a zone. fetchByCode sends a lookup by string and passes the reply to
 * ProductResponseHandler, which turns it into a purchase id.
 */
package trade.offers;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.StreamChannel;
import app.render.task.Callback;
import store.inventory.Purchase2;

public class ProductClient extends AbstractRemoteCacheClient<Purchase2, Purchase2.PurchaseId, Object>
        implements ProductService {

    public ProductClient(Connector connector, Keyring.SecretKey sk, Member member) {
        super(connector, sk, member);
    }

    public static ProductClient create(RotaEntry entry, String zone, Keyring.SecretKey sk, Member member) {
        Connector connector = entry.open(zone, "product");
        return new ProductClient(connector, sk, member);
    }

    @Override
    public Serializer<Purchase2.PurchaseId> createEncoder() {
        return Purchase2.PurchaseId.SERIALIZER;
    }

    @Override
    public Serializer<Purchase2> createDecoder() {
        return Purchase2.SERIALIZER;
    }

    @Override
    public void fetchByCode(Callback<Purchase2.PurchaseId> responder, String scope) {
        try {
            StreamChannel channel = openReader();
            // Opcode byte 1 leads the request, and the scope string follows it.
            channel.writeByte((byte) 1);
            channel.writeString(scope);
            channel.send(new ProductResponseHandler(this, responder));
        } catch (Exception ex) {
            // Failures while opening or writing the channel are reported through the responder
            // rather than thrown.
            responder.onError(ex);
        }
    }

}
