/*
 * Remote cache client for snapshot values, opened under the label "sheet". It supplies the base
 * client with an encoder and a decoder built from one item codec and defines no request methods of
 * its own.
 */
package app.feed.post;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.id.Box;
import app.loader2.Serializer;
import app.net.client.Connector;
import feed.news.snapshot.SnapshotValue;

/**
 Retrieves value items.
 */
public final class SheetClient<W extends Box.ComparableBox> extends AbstractRemoteCacheClient <SnapshotValue<W>, W, Object> implements SheetSource<W> {

    // Codec for the item type.
    public Serializer<W> itemCodec;

    // Codec for values read from responses.
    public Serializer<SnapshotValue<W>> requestCodec;

    // Creates a client.
    public static <W extends Box.ComparableBox> SheetClient<W> create(RotaEntry entry, String secretSeed, Keyring.SecretKey secretKey, Member member, Serializer <W> itemCodec) {
        return new SheetClient<>(entry.open(secretSeed, "sheet"), secretKey, member, itemCodec);
    }

    public SheetClient(Connector server, Keyring.SecretKey secretKey, Member member, Serializer <W> itemCodec) {
        super(server, secretKey, member);
        this.itemCodec = itemCodec;
        this.requestCodec = new SnapshotValue.Codec<>(itemCodec);
    }

    /**
     * The encoder side handles bare W values, so the item codec is returned unwrapped, while
     * replies are read as SnapshotValue through requestCodec.
     */
    @Override
    public Serializer<W> createEncoder() {
        return itemCodec;
    }

    @Override
    public Serializer<SnapshotValue<W>> createDecoder() {
        return requestCodec;
    }
}
