/*
 * Remote cache client for products, keyed by product id and opened on the "bargain" channel of a
 * zone. Besides the inherited lookups, it sends a bargain request made of an opcode byte, two
 * longs, a purchase id and a flag, written in that order. BargainCallback decodes the reply into a
 * product list.
 */
package trade.offers;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.id.IdList;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.StreamChannel;
import app.render.task.Callback;
import store.inventory.Product;
import store.inventory.Purchase2;

public class BargainClient extends AbstractRemoteCacheClient<Product, Product.ProductId, Object>
        implements BargainService {

    public BargainClient(Connector connector, Keyring.SecretKey sk, Member member) {
        super(connector, sk, member);
    }

    public static BargainClient create(RotaEntry entry, String zone, Keyring.SecretKey sk, Member member) {
        Connector connector = entry.open(zone, "bargain");
        return new BargainClient(connector, sk, member);
    }

    @Override
    public Serializer<Product.ProductId> createEncoder() {
        return Product.ProductId.adapter;
    }

    @Override
    public Serializer<Product> createDecoder() {
        return Product.adapter;
    }

    @Override
    public void sendBargain(Callback<IdList<Product, Product.ProductId>> responder,
                            long first, long second, Purchase2.PurchaseId balance, boolean flag) {
        try {
            StreamChannel channel = openReader();
            // Opcode byte 1 comes before the fields; writing the fields in another order would
            // change the request layout.
            channel.writeByte((byte) 1);
            channel.writeLong(first);
            channel.writeLong(second);
            Purchase2.PurchaseId.SERIALIZER.writeValue(channel, balance);
            channel.writeBoolean(flag);
            channel.send(new BargainCallback(this, responder));
        } catch (Exception ex) {
            responder.onError(ex);
        }
    }
}
