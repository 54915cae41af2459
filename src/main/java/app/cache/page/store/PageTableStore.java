package app.cache.page.store;

import app.achievements.Achievement;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.loader2.Serializer;
import app.net.client.Connector;

/**
 * Table-based implementation of {@link PageStore} that delegates
 * to a remote database endpoint via {@link AbstractRemoteCacheClient}.
 */
public final class PageTableStore extends AbstractRemoteCacheClient<Achievement, Achievement.AchievementKey, Object> implements PageStore {

    /**
     * Plain constructor; createTableStore opens the connector on the "mark" section for normal
     * use.
     */
    public PageTableStore(Connector conn, Keyring.SecretKey signer, Member member) {
        super(conn, signer, member);
    }

    /**
     * Connects to the page section of a roster entry and builds a
     * fully configured {@code PageTableStore}.
     */
    public static PageTableStore createTableStore(RotaEntry entry, String subject, Keyring.SecretKey signer, Member member) {
        // The "mark" section separates page data from the tribute store, which opens
        // "mark_tribute" on the same entry.
        Connector conn = entry.open(subject, "mark");
        return new PageTableStore(conn, signer, member);
    }

    /** Returns the key codec for serializing {@code AchievementKey} values. */
    @Override
    public Serializer<Achievement.AchievementKey> createEncoder() {
        // The key and value codecs must match what the remote table stores, or entries will not
        // decode.
        return Achievement.AchievementKey.ADAPTER;
    }

    /** Returns the codec for {@code Achievement} values. */
    @Override
    public Serializer<Achievement> createDecoder() {
        return Achievement.ADAPTER;
    }
}
