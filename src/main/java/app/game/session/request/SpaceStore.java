package app.game.session.request;

import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.game.model.Location;
import app.game.model.PairHolder;
import app.id.Identifiable;
import app.id.IdList;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import net.elrara.HostPortList;

/**
 * Remote cache client for {@link PairHolder} entries, served over the
 * "space" channel.
 *
 * @see SpaceStoreApi
 * @see SpaceResultHandler
 */
public class SpaceStore extends AbstractRemoteCacheClient<PairHolder, PairHolder.Pair, Object> implements SpaceStoreApi {

    public SpaceStore(final Connector channel, final Keyring.SecretKey key, final Member stub) {
        super(channel, key, stub);
    }

    public static Identifiable addEntry(final SpaceStore store, final Identifiable element) {
        store.wrapResult(element);
        return element;
    }

    public Serializer<PairHolder.Pair> createEncoder() {
        return PairHolder.Pair.serializer;
    }

    public Serializer<PairHolder> createDecoder() {
        return PairHolder.serializer;
    }

    public static void fetchEntries(final SpaceStore store, final Callback<IdList<PairHolder, PairHolder.Pair>> callback, final IdList<PairHolder, PairHolder.Pair> entries, final boolean isSynchronous) {
        // Same pass-through as in EnrolStore: the decoded list and the synchronous flag go to
        // deliverRange unchanged.
        store.deliverRange(callback, entries, isSynchronous);
    }

    /**
     * Opens a multi-channel for the "space" service to {@code hosts} and
     * wraps it in a new {@link SpaceStore}.
     */
    public static SpaceStore create(final HostPortList hosts, final String cacheId, final String clientId, final Keyring.SecretKey key, final Member stub) {
        // The service name "space" selects the remote service; the remaining arguments are passed
        // through as given.
        final Connector channel = AbstractRemoteCacheClient.createMultiChannel(hosts, cacheId, clientId, "space", 90000L);
        return new SpaceStore(channel, key, stub);
    }

    @Override
    public void listen(final Callback<IdList<PairHolder, PairHolder.Pair>> callback, final long missionId, final long playerId, final Location location) {
        // The public listen always sends the non-synchronous variant, and missionId and playerId
        // fill the two range values.
        listenWithOptions(callback, missionId, playerId, location, false);
    }

    /**
     * Sends a range query (query type 2, the two range values, the location
     * and the synchronous flag) and delivers the returned entries to the
     * callback. Any failure while sending is passed to the callback as well.
     */
    public void listenWithOptions(final Callback<IdList<PairHolder, PairHolder.Pair>> callback, final long missionId, final long playerId, final Location location, final boolean isSynchronous) {
        try {
            final ConnectionHandle.Request reader = this.openReader();
            // Query type byte 2, followed by the two longs, the location and the flag; the server
            // expects this exact order.
            reader.writeByte((byte) 2);
            reader.writeLong(missionId);
            reader.writeLong(playerId);
            Location.serializer.writeValue(reader, location);
            reader.writeBoolean(isSynchronous);
            // Sending failures are caught below, so errors, like results, arrive only through the
            // callback.
            reader.send(new SpaceResultHandler(this, callback, isSynchronous));
        } catch (final Exception e) {
            callback.onError(e);
        }
    }
}
