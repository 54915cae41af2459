/*
 * Remote cache client for purchase records, keyed by record key and opened on the "voucher"
 * channel of a zone path. It only supplies the key serializer as encoder and the record serializer
 * as decoder, and it leaves the query type as Object.
 */
package trade.offers;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.loader2.Serializer;
import app.net.client.Connector;
import store.inventory.PurchaseRecord;

public class VoucherClient extends AbstractRemoteCacheClient<PurchaseRecord, PurchaseRecord.RecordKey, Object>
        implements VoucherService {

    public VoucherClient(Connector connector, Keyring.SecretKey sk, Member member) {
        super(connector, sk, member);
    }

    public static VoucherClient create(RotaEntry entry, String path, Keyring.SecretKey sk, Member member) {
        Connector connector = entry.open(path, "voucher");
        return new VoucherClient(connector, sk, member);
    }

    @Override
    public Serializer<PurchaseRecord.RecordKey> createEncoder() {
        return PurchaseRecord.RecordKey.SERIALIZER;
    }

    @Override
    public Serializer<PurchaseRecord> createDecoder() {
        return PurchaseRecord.SERIALIZER;
    }

}
