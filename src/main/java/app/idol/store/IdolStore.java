package app.idol.store;

import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaEntry;
import app.api.docs.ServiceType;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.chat.roster.UserManager;
import app.crypto.identity.Keyring.SecretKey;
import app.crypto.identity.Member;
import app.id.IdList;
import app.id.Identifiable;
import app.idol.sprite.Idol;
import app.idol.sprite.IdolId;
import app.idol.sprite.IdolSlot;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.network.managers.CachingSource;
import app.render.task.Callback;

/**
 * Source for the "idol" service: the list of avatars and the slot of each one, read from two
 * tables of that service.
 */
public final class IdolStore extends CachingSource {

    public static final ServiceType storeKey = new ServiceType("idol");

    public final Table<Idol> idols;
    public final Table<IdolSlot> slots;

    public IdolStore(UserManager session, Table<Idol> idols, Table<IdolSlot> slots) {
        super(session, idols);
        this.idols = idols;
        this.slots = slots;
    }

    /**
     * Opens the "idol" entry of the current discovery and builds both tables on it.
     */
    public static IdolStore openFromSession(UserManager session, DiscoveryHolder discovery) {
        final RotaEntry entry = discovery.peekDiscovery().get(storeKey);
        return new IdolStore(session,
                new Table<Idol>(entry.open("idol", "idol"), entry.getSalt(), session, Idol.ADAPTER),
                new Table<IdolSlot>(entry.open("idol", "slot"), entry.getSalt(), session, IdolSlot.ADAPTER));
    }

    /**
     * Lists the avatars from offset to limit.
     */
    public void fetchSheets(Callback<IdList<Idol, IdolId>> callback, long offset, long limit, boolean flag) {
        idols.fetchRangeFlag(callback, offset, limit, flag);
    }

    public void loadAvatar(Callback<IdolSlot> callback, IdolId idolId) {
        slots.refreshEntry(callback, idolId);
    }

    /**
     * Drops the records decoded so far.
     */
    public void release() {
        idols.records.clear();
        slots.records.clear();
    }

    @Override
    public String getName() {
        return "idol";
    }

    /**
     * One table of the service, keyed by idol id.
     */
    public static final class Table<V extends Identifiable<IdolId>> extends AbstractRemoteCacheClient<V, IdolId, Object> {
        public final Serializer<V> decoder;

        public Table(Connector connector, SecretKey key, Member member, Serializer<V> decoder) {
            super(connector, key, member);
            this.decoder = decoder;
        }

        @Override
        public Serializer<IdolId> createEncoder() {
            return IdolId.ADAPTER;
        }

        @Override
        public Serializer<V> createDecoder() {
            return decoder;
        }
    }
}
