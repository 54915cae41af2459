/*
 * Remote cache client for snapshot lists and their cells, opened under the label "elect". It
 * builds its codecs from one item codec and gives them to the base client through createEncoder
 * and createDecoder; it adds no request methods of its own.
 */
package app.feed.post;

import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.api.docs.RotaEntry;
import app.id.Box;
import app.loader2.Serializer;
import app.net.client.Connector;
import feed.news.snapshot.SnapshotItem;
import feed.news.snapshot.SnapshotList;

/**
 Remote cache client for snapshot lists.
 */
public final class PostQuery<W extends Box.ComparableBox> extends AbstractRemoteCacheClient<SnapshotList<W>, SnapshotList.Cell<W>, Object> implements FeedSource<W> {

    // Codec for snapshot items.
    public Serializer<SnapshotItem<W>> entryCodec;

    // Codec for snapshot lists.
    public Serializer<SnapshotList<W>> queryCodec;

    // Codec for snapshot list pages.
    public Serializer<SnapshotList.Cell<W>> optionCodec;

    public static <W extends Box.ComparableBox> PostQuery<W> create(RotaEntry entry, String secretSeed, Keyring.SecretKey secretKey, Member member, Serializer <W> itemCodec) {
        return new PostQuery<>(entry.open(secretSeed, "elect"), secretKey, member, itemCodec);
    }

    public PostQuery(Connector server, Keyring.SecretKey secretKey, Member member, Serializer <W> itemCodec) {
        super(server, secretKey, member);
        // All three codecs wrap the same itemCodec, so the item type is encoded the same way
        // across items, lists and cells.
        this.entryCodec = new SnapshotItem.Codec<>(itemCodec);
        this.queryCodec = new SnapshotList.ListCodec<>(itemCodec);
        this.optionCodec = new SnapshotList.Cell.CellCodec<>(itemCodec);
    }

    /**
     * The encoder given to the base client is the cell codec, while the decoder reads whole lists.
     */
    @Override
    public Serializer<SnapshotList.Cell<W>> createEncoder() {
        return optionCodec;
    }

    @Override
    public Serializer<SnapshotList<W>> createDecoder() {
        return queryCodec;
    }
}
