/*
 * Binds the "liaison" channel to the inherited remote cache client, with PairRecord.PairId as the
 * key encoder and PairRecord as the row decoder. create opens the connection by topic and channel
 * name and passes it to the constructor.
 */
package app.chat.roster.mandate;

import app.loader2.Serializer;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.account.status.PairRecord;
import app.net.client.Connector;

/**
 * Client stub for the "liaison" channel using the PairRecord serializer pair.
 */
public class LiaisonStub extends AbstractRemoteCacheClient<PairRecord, PairRecord.PairId, Object> implements LiaisonService {
    public LiaisonStub(Connector client, Keyring.SecretKey key, Member user) {
        super(client, key, user);
    }

    /**
     * The channel name is fixed for each stub class; here it is liaison, and the topic comes from
     * the caller.
     */
    public static LiaisonStub create(RotaEntry doc, String subscriptions_topic, Keyring.SecretKey user_creds, Member member) {
        return new LiaisonStub(doc.open(subscriptions_topic, "liaison"), user_creds, member);
    }

    @Override
    public Serializer<PairRecord.PairId> createEncoder() {
        return PairRecord.PairId.serializer;
    }

    @Override
    public Serializer<PairRecord> createDecoder() {
        return PairRecord.serializer;
    }
}
