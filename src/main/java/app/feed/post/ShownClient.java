package app.feed.post;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.id.Identifiable;
import app.id.Box;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import feed.news.snapshot.SnapshotRef;

/**
 Retrieves snapshot references.
 */
public final class ShownClient<W extends Box.ComparableBox> extends AbstractRemoteCacheClient <SnapshotRef<W>, SnapshotRef.Cell<W>, Object> implements ShownSource<W> {

    // Codec for the item type.
    public Serializer<W> itemCodec;

    // Codec for references read from responses.
    public Serializer<SnapshotRef<W>> requestCodec;

    // Codec for reference keys.
    public Serializer<SnapshotRef.Cell<W>> resultCodec;

    // Creates a client.
    public static <W extends Box.ComparableBox> ShownClient<W> create(RotaEntry entry, String secretSeed, Keyring.SecretKey secretKey, Member member, Serializer <W> itemCodec) {
        // Opens the connection on the "shown" channel of the rota entry.
        return new ShownClient<>(entry.open(secretSeed, "shown"), secretKey, member, itemCodec);
    }

    public ShownClient(Connector server, Keyring.SecretKey secretKey, Member member, Serializer <W> itemCodec) {
        super(server, secretKey, member);
        this.itemCodec = itemCodec;
        this.requestCodec = new SnapshotRef.RefCodec<>(itemCodec);
        this.resultCodec = new SnapshotRef.Cell.CellCodec<>(itemCodec);
    }

    @Override
    public Serializer<SnapshotRef.Cell<W>> createEncoder() {
        return resultCodec;
    }

    @Override
    public Serializer<SnapshotRef<W>> createDecoder() {
        return requestCodec;
    }

    public final Serializer<W> getItemCodec() {
        return itemCodec;
    }

    /**
     Loads the reference for an item.
     */
    @Override
    public void loadShown(Callback<SnapshotRef<W>> callback, W item, User user) {
        // The public call always sends isSingle as false.
        loadShownInternal(callback, item, user, false);
    }

    // Variant that also sends the flag to the server.
    public void loadShownInternal(Callback<SnapshotRef<W>> callback, W item, User user, boolean isSingle) {
        try {
            // The request is written as opcode 1, then the item, the user and the isSingle flag.
            // The server reads the fields in that order. Errors raised while opening or writing
            // reach the callback instead of the caller.
            ConnectionHandle.PendingConnection connection = openReader();
            connection.writeByte((byte) 1);
            getItemCodec().writeValue(connection, item);
            User.serializer.writeValue(connection, user);
            connection.writeBoolean(isSingle);
            // The listener is attached after the request body is complete. It gets the same flag,
            // so the response is handled in the matching mode.
            connection.send(new ShownCallback(this, callback, isSingle));
        } catch(Exception ex) {
            callback.onError(ex);
        }
    }

    // Used by the reference callback to register a decoded item.
    public static Identifiable addItem(ShownClient client, Identifiable item) {
        client.wrapResult(item);
        return item;
    }

    // Sends the response to the initial callback handler.
    public static void sendShown(ShownClient client, Callback callback, Identifiable item, boolean isSingle) {
        // Delivery goes through the client, not a plain success call, so the flag decides how the
        // client stores and reports the reference.
        client.deliverItem(callback, item, isSingle);
    }
}
