/*
 * Remote cache client for balance entries: create opens a connector named "balance" under the
 * given zone path and wraps it in a new client. It gives the inherited client the key serializer
 * as its encoder and the balance serializer as its decoder, and leaves the query type as Object.
 */
package trade.offers;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.loader2.Serializer;
import app.net.client.Connector;
import store.inventory.CachedBalance;

public class BalanceClient extends AbstractRemoteCacheClient<CachedBalance, CachedBalance.Key, Object>
        implements BalanceService {

    public BalanceClient(Connector connector, Keyring.SecretKey sk, Member member) {
        super(connector, sk, member);
    }

    public static BalanceClient create(RotaEntry entry, String zonePath, Keyring.SecretKey sk, Member member) {
        Connector connector = entry.open(zonePath, "balance");
        return new BalanceClient(connector, sk, member);
    }

    @Override
    public Serializer<CachedBalance.Key> createEncoder() {
        return CachedBalance.Key.SERIALIZER;
    }

    @Override
    public Serializer<CachedBalance> createDecoder() {
        return CachedBalance.SERIALIZER;
    }

}
