package app.lair.room.store;

import app.api.docs.RotaEntry;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring.SecretKey;
import app.crypto.identity.Member;
import app.loader2.Serializer;
import app.net.client.Connector;

/** Remote {@link SheetStore} on the {@code "sheet"} channel. */
@SuppressWarnings("WeakerAccess")
public class SheetStoreImpl
      extends AbstractRemoteCacheClient<RoomData, EntryWrapper, ListingOptions>
      implements SheetStore {

    @SuppressWarnings("rawtypes")
    public SheetStoreImpl(Connector channel,
                          SecretKey secret, Member session) {
        super(channel, secret, session);
    }

    /** Creates a store on the {@code "sheet"} channel of the given service. */
    @SuppressWarnings("WeakerAccess")
    public static SheetStoreImpl create(RotaEntry slot, String urn, SecretKey secret, Member session) {
        // The channel is addressed by the caller's urn plus the fixed "sheet" name. The gateway
        // passes "room".
        return new SheetStoreImpl(slot.open(urn, "sheet"), secret, session);
    }

    /** Codec for the key. */
    public Serializer<EntryWrapper> createEncoder() {
        return EntryWrapper.CODEC;
    }

    /** Codec for the listing query. */
    public Serializer<ListingOptions> getQueryCodec() {
        // Listing queries go over the wire through ListingSerializer.
        return ListingOptions.SERIALIZER;
    }

    /** Codec for the sheet rows. */
    public Serializer<RoomData> createDecoder() {
        // Rows decode with RoomData.CREATOR, the same type the gateway hands to room clients.
        return RoomData.CREATOR;
    }
}
