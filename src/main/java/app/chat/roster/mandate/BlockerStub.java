/*
 * Binds the "blocker" channel to the inherited remote cache client. QueryOptions.Meta values
 * encode the keys and QueryOptions rows are decoded. QueryOptions here is the imported
 * app.account.status class, not the QueryOptions defined in this package, so the two serializer
 * sets are unrelated.
 */
package app.chat.roster.mandate;

import app.loader2.Serializer;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.account.status.QueryOptions;
import app.net.client.Connector;

/**
 * Client stub for the "blocker" channel using the QueryOptions serializer pair.
 */
public class BlockerStub extends AbstractRemoteCacheClient<QueryOptions, QueryOptions.Meta, Object> implements BlockerService {
    public BlockerStub(Connector client, Keyring.SecretKey key, Member user) {
        super(client, key, user);
    }

    /**
     * Only the channel name blocker differs from the other stubs' create methods; the connector,
     * key and member pass straight to the constructor.
     */
    public static BlockerStub create(RotaEntry doc, String subscriptions_topic, Keyring.SecretKey user_creds, Member member) {
        return new BlockerStub(doc.open(subscriptions_topic, "blocker"), user_creds, member);
    }

    @Override
    public Serializer<QueryOptions.Meta> createEncoder() {
        return QueryOptions.Meta.serializer;
    }

    @Override
    public Serializer<QueryOptions> createDecoder() {
        return QueryOptions.serializer;
    }
}
