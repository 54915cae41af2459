package app.game.session.request;

import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.game.model.Location;
import app.game.model.Page;
import app.loader2.Serializer;
import app.net.client.Connector;
import net.elrara.HostPortList;

/**
 * Remote cache client for {@link Page}s, served over the "sheet" channel
 * and keyed by {@link Location}.
 *
 * @see SheetStoreApi
 * @see Page
 */
public class SheetStore extends AbstractRemoteCacheClient<Page, Location, DocRecord> implements SheetStoreApi {

    public SheetStore(final Connector channel, final Keyring.SecretKey key, final Member member) {
        super(channel, key, member);
    }

    /**
     * Opens a multi-channel for the "sheet" service to {@code hosts} and
     * wraps it in a new {@link SheetStore}.
     *
     * @param hosts target addresses to connect to
     * @return remote cache for sheet queries
     */
    public static SheetStore create(final HostPortList hosts, final String cacheId, final String clientId, final Keyring.SecretKey key, final Member member) {
        // The service name "sheet" selects the remote service; the other arguments are passed
        // through as given.
        final Connector channel = AbstractRemoteCacheClient.createMultiChannel(hosts, cacheId, clientId, "sheet", 90000L);
        return new SheetStore(channel, key, member);
    }

    /**
     * Returns the serialiser for the {@link Location} keys.
     */
    public Serializer<Location> createEncoder() {
        // Keys are Locations, so the key encoder is the Location serializer itself.
        return Location.serializer;
    }

    /**
     * Returns the serialiser for the {@link Page} entries.
     *
     * @return page deserialiser
     */
    public Serializer<Page> createDecoder() {
        return Page.serializer;
    }

    /**
     * Returns the serialiser for the {@link DocRecord} query values.
     *
     * @return query serialiser
     */
    public Serializer<DocRecord> getQueryCodec() {
        // Query values are DocRecords; CODEC is a single shared instance created once in
        // DocRecord.
        return DocRecord.CODEC;
    }
}
