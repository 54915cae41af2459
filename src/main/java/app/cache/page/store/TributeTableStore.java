package app.cache.page.store;

import app.achievements.Award;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.loader2.Serializer;
import app.net.client.Connector;

/**
 * Table-based implementation of {@link TributeStore} that delegates
 * to a remote database endpoint via {@link AbstractRemoteCacheClient}.
 */
public final class TributeTableStore extends AbstractRemoteCacheClient<Award, Award.AwardKey, CacheEntry> implements TributeStore {

    /**
     * Plain constructor; createTributeStore opens the connector on the "mark_tribute" section.
     */
    public TributeTableStore(Connector conn, Keyring.SecretKey signer, Member member) {
        super(conn, signer, member);
    }

    /**
     * Connects to the tribute section of a roster entry and builds a
     * fully configured {@code TributeTableStore}.
     */
    public static TributeTableStore createTributeStore(RotaEntry entry, String subject,
                                                       Keyring.SecretKey signer, Member member) {
        // The "mark_tribute" section keeps tributes apart from pages even though both share one
        // roster entry and subject.
        Connector conn = entry.open(subject, "mark_tribute");
        return new TributeTableStore(conn, signer, member);
    }

    /** Returns the key codec for serializing {@code AwardKey} values. */
    @Override
    public Serializer<Award.AwardKey> createEncoder() {
        return Award.AwardKey.codec;
    }

    /**
     * Query rows for tribute lookups are encoded as CacheEntry, matching the third type parameter
     * of TributeStore.
     */
    @Override
    public Serializer<CacheEntry> getQueryCodec() {
        return CacheEntry.CODEC;
    }

    /** Returns the {@code Award} codec for deserializing tribute data. */
    @Override
    public Serializer<Award> createDecoder() {
        return Award.codec;
    }
}
