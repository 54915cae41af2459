package app.chat.roster.mandate;

import app.loader2.Serializer;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.chat.core.feature.roster.status.BlockEntry;
import app.net.client.Connector;

/**
 * Client stub for the "blocker" channel using the QUERY_ENCODER pair.
 */
public class BlockerStub extends AbstractRemoteCacheClient<BlockEntry, BlockEntry.Meta, Object> implements BlockerService {
    public BlockerStub(Connector client, Keyring.SecretKey key, Member user) {
        super(client, key, user);
    }

    /**
     * Channel name "blocker" must match the serving side.
     */
    public static BlockerStub create(RotaEntry doc, String subscriptions_topic, Keyring.SecretKey user_creds, Member member) {
        return new BlockerStub(doc.open(subscriptions_topic, "blocker"), user_creds, member);
    }

    @Override
    public Serializer<BlockEntry.Meta> createEncoder() {
        return BlockEntry.Meta.QUERY_ENCODER;
    }

    @Override
    public Serializer<BlockEntry> createDecoder() {
        return BlockEntry.QUERY_ENCODER;
    }
}
