/*
 * Sends range and count requests for snapshot entries over a connection opened by the base client,
 * and hands the replies to EntryCallback or CountCallback. Each request writes a leading byte and
 * then its arguments in a fixed order, and is sent with the receiver that will parse the reply, so
 * these writes must match what the server reads. Errors raised while writing reach the caller's
 * callback instead of propagating.
 */
package app.feed.post;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.id.IdList;
import app.id.Identifiable;
import app.id.Stamp;
import app.id.Box;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import feed.news.snapshot.SnapshotEntry;
import feed.news.snapshot.SnapshotItem;

/**
 Retrieves Snapshot entries.
 */
public final class EntryClient <W extends Box.ComparableBox> extends AbstractRemoteCacheClient <SnapshotEntry<W>, SnapshotItem<W>, Post> implements EntrySource<W> {

    // Codec for the item type.
    public Serializer<W> itemCodec;

    // Codec for entries read from responses.
    public Serializer<SnapshotEntry<W>> requestCodec;

    // Codec for snapshot items.
    public Serializer<SnapshotItem<W>> resultCodec;

    // Creates a client.
    public static <W extends Box.ComparableBox> EntryClient<W> create(RotaEntry entry, String secretSeed, Keyring.SecretKey secretKey, Member member, Serializer <W> itemCodec) {
        // The connector comes from the directory entry opened under the label "entry"; PostQuery
        // and SheetClient use other labels.
        return new EntryClient<>(entry.open(secretSeed, "entry"), secretKey, member, itemCodec);
    }

    public EntryClient(Connector server, Keyring.SecretKey secretKey, Member member, Serializer <W> itemCodec) {
        super(server, secretKey, member);
        this.itemCodec = itemCodec;
        // The entry codec and the item codec both wrap the same item codec, so the item type is
        // encoded the same way in requests and replies.
        this.requestCodec = new SnapshotEntry.Codec<>(itemCodec);
        this.resultCodec = new SnapshotItem.Codec<>(itemCodec);
    }

    @Override
    public Serializer<SnapshotItem<W>> createEncoder() {
        return resultCodec;
    }

    @Override
    public Serializer<Post> getQueryCodec() {
        return Post.codec;
    }

    /**
     * EntryCallback uses this to read each entry of a range reply, so it decodes SnapshotEntry
     * values, while the encoder side handles SnapshotItem values.
     */
    @Override
    public Serializer<SnapshotEntry<W>> createDecoder() {
        return requestCodec;
    }

    public final Serializer<W> getItemCodec() {
        return itemCodec;
    }

    /**
     Get a range of entries.
     */
    @Override
    public void loadRange(Callback<IdList<SnapshotEntry<W>, SnapshotItem<W>>> callback, long fromId, long toId, W lastItem, Stamp now) {
        // Public callers always get the unordered form; only callers of loadRangeInternal can pass
        // true.
        loadRangeInternal(callback, fromId, toId, lastItem, now, false);
    }

    // Variant that also sends the flag to the server.
    public void loadRangeInternal(Callback<IdList<SnapshotEntry<W>, SnapshotItem<W>>> callback, long fromX, long upToX, W lastItem, Stamp now, boolean isOrdered) {
        try {
            ConnectionHandle.PendingConnection connection = openReader();
            // Range requests begin with the byte 14 and count requests with 24; fromX and upToX
            // follow before the item and the stamp.
            connection.writeByte((byte) 14);
            connection.writeLong(fromX);
            connection.writeLong(upToX);
            getItemCodec().writeValue(connection, lastItem);
            Stamp.codec.writeValue(connection, now);
            // The same flag is also given to EntryCallback, so delivery matches what was asked
            // for.
            connection.writeBoolean(isOrdered);
            connection.send(new EntryCallback(this, callback, isOrdered));
        } catch(Exception ex) {
            callback.onError(ex);
        }
    }

    /**
     Count the entries for the given item.
     */
    @Override
    public void countEntries(Callback<Long> callback, W lastItem, Stamp now) {
        try {
            ConnectionHandle.PendingConnection connection = openReader();
            connection.writeByte((byte) 24);
            getItemCodec().writeValue(connection, lastItem);
            Stamp.codec.writeValue(connection, now);
            connection.send(new CountCallback(this, callback));
        } catch(Exception ex) {
            callback.onError(ex);
        }
    }

    // Used by the entry callback to register a decoded item.
    public static Identifiable addItem(EntryClient client, Identifiable item) {
        // Passes the item to the base client's wrapResult and returns the same reference it was
        // given.
        client.wrapResult(item);
        return item;
    }

    // Sends the response to the initial callback handler.
    public static void sendEntries(EntryClient client, Callback callback, IdList entries, boolean isOrdered) {
        client.deliverRange(callback, entries, isOrdered);
    }
}
