package app.lair.room.store;

import app.api.docs.RotaEntry;
import app.cache.entry.EntryResult;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring.SecretKey;
import app.crypto.identity.Member;
import app.loader2.Serializer;
import app.net.client.Connector;

/** Remote {@link EnrolStore} on the {@code "enrol"} channel. */
@SuppressWarnings("WeakerAccess")
public class EnrolStoreImpl
      extends AbstractRemoteCacheClient<EntryResult, EntryResult.ResultKey, Object>
      implements EnrolStore {

    @SuppressWarnings("rawtypes")
    public EnrolStoreImpl(Connector channel,
                          SecretKey secret, Member session) {
        super(channel, secret, session);
    }

    /** Creates a store on the {@code "enrol"} channel of the given service. */
    @SuppressWarnings("WeakerAccess")
    public static EnrolStoreImpl create(RotaEntry slot, String urn, SecretKey secret, Member session) {
        // The channel is addressed by the caller's urn plus the fixed "enrol" name. The gateway
        // passes "room".
        return new EnrolStoreImpl(slot.open(urn, "enrol"), secret, session);
    }

    /** Codec for the key. */
    public Serializer<EntryResult.ResultKey> createEncoder() {
        // Keys go over the wire as ResultKey, which pairs a sheet with a user.
        return EntryResult.ResultKey.CODEC;
    }

    public Serializer<EntryResult> createDecoder() {
        // Replies decode with the EntryResult codec.
        return EntryResult.CODEC;
    }
}
