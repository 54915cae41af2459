package app.game.session.request;

import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.game.model.Checkpoint;
import app.game.model.Location;
import app.id.Identifiable;
import app.id.IdList;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import net.elrara.HostPortList;

/**
 * Remote cache client for {@link Checkpoint}s, served over the "enrol" channel.
 * Range queries are answered through {@link OpponentService}.
 */
public class EnrolStore extends AbstractRemoteCacheClient<Checkpoint, Checkpoint.CheckpointKey, Object> implements OpponentService {

    /**
     * Connector, key and member are passed through unchanged; the base client owns the channel
     * from here on.
     */
    public EnrolStore(final Connector channel, final Keyring.SecretKey key, final Member stub) {
        super(channel, key, stub);
    }

    /**
     * Registers the entry with this store through wrapResult and returns the same instance, so it
     * can be used inline while a response list is built.
     */
    public static Identifiable addEntry(final EnrolStore store, final Identifiable element) {
        store.wrapResult(element);
        return element;
    }

    public Serializer<Checkpoint.CheckpointKey> createEncoder() {
        return Checkpoint.CheckpointKey.serializer;
    }

    public Serializer<Checkpoint> createDecoder() {
        return Checkpoint.serializer;
    }

    /**
     * Hands a decoded list to the base client's deliverRange; the synchronous flag is passed
     * through unchanged.
     */
    public static void fetchEntries(final EnrolStore store, final Callback<IdList<Checkpoint, Checkpoint.CheckpointKey>> callback, final IdList<Checkpoint, Checkpoint.CheckpointKey> entries, final boolean isSynchronous) {
        store.deliverRange(callback, entries, isSynchronous);
    }

    /**
     * Opens a multi-channel for the "enrol" service to {@code hosts} and
     * wraps it in a new {@link EnrolStore}.
     */
    public static EnrolStore create(final HostPortList hosts, final String cacheId, final String clientId, final Keyring.SecretKey key, final Member stub) {
        // Every store in this package opens its channel the same way and differs only in the
        // service name, so "enrol" must match the name the server side serves.
        final Connector channel = AbstractRemoteCacheClient.createMultiChannel(hosts, cacheId, clientId, "enrol", 90000L);
        return new EnrolStore(channel, key, stub);
    }

    @Override
    public void fetchOpponentsFor(final Callback<IdList<Checkpoint, Checkpoint.CheckpointKey>> callback, final long bucket, final long remaining, final Location location) {
        // The public entry point always sends the non-synchronous variant.
        listenWithOptions(callback, bucket, remaining, location, false);
    }

    /**
     * Sends a range query (query type 1, bucket, remaining, location and the
     * synchronous flag) and delivers the returned entries to the callback.
     * Any failure while sending is passed to the callback as well.
     */
    public void listenWithOptions(final Callback<IdList<Checkpoint, Checkpoint.CheckpointKey>> callback, final long bucket, final long remaining, final Location location, final boolean isSynchronous) {
        try {
            // Failures from opening the request or writing to it are caught below and reach the
            // callback, so callers see errors only through the callback.
            final ConnectionHandle.Request reader = this.openReader();
            // Query type byte 1 tells this request apart from the other query types; the server
            // reads the fields in exactly this order.
            reader.writeByte((byte) 1);
            reader.writeLong(bucket);
            reader.writeLong(remaining);
            Location.serializer.writeValue(reader, location);
            reader.writeBoolean(isSynchronous);
            // The handler gets the same synchronous flag that was written into the request, so
            // delivery matches what was asked for.
            reader.send(new OpponentResponseHandler(this, callback, isSynchronous));
        } catch (final Exception e) {
            callback.onError(e);
        }
    }
}
