package wall.cache;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.AckCallback;
import app.dbio.rpc.DbClient;
import app.id.Box;
import app.id.Stamp;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;
import feed.news.snapshot.SnapshotItem;

/**
 * Write side of a wall: publishes a user's read mark for one key; the reply is a plain
 * acknowledgement.
 */
public final class WallClient<K extends Box.ComparableBox> extends DbClient implements Member {
    public final Serializer<K> keyCodec;

    public WallClient(Connector connector, Keyring.SecretKey secret, Member issuer, Serializer<K> keyCodec) {
        super(connector, secret, issuer);
        this.keyCodec = keyCodec;
    }

    public static <K extends Box.ComparableBox> WallClient<K> create(RotaEntry entry, String path, Keyring.SecretKey secret, Member issuer, Serializer<K> keyCodec) {
        return new WallClient<>(entry.open(path), secret, issuer, keyCodec);
    }

    public void publish(Action action, K key, User user, Stamp mark) {
        try {
            ConnectionHandle.PendingConnection out = openSession();
            out.writeByte((byte) 1);
            keyCodec.writeValue(out, key);
            User.serializer.writeValue(out, user);
            Stamp.SERIALIZER.writeValue(out, mark);
            out.send(new AckCallback(this, action));
        } catch (Exception e) {
            action.onError(e);
        }
    }

    /*
     * The post, delete and pin requests follow publish (command byte 1, acknowledged) under the
     * next command bytes 2, 3 and 4.
     */

    /** Posts a text on the wall of the key as the user. */
    public void post(Action action, K key, User user, String text) {
        try {
            ConnectionHandle.PendingConnection out = openSession();
            out.writeByte((byte) 2);
            keyCodec.writeValue(out, key);
            User.serializer.writeValue(out, user);
            out.writeString(text);
            out.send(new AckCallback(this, action));
        } catch (Exception e) {
            action.onError(e);
        }
    }

    /** Deletes a post. */
    public void delete(Action action, SnapshotItem<K> item) {
        try {
            ConnectionHandle.PendingConnection out = openSession();
            out.writeByte((byte) 3);
            new SnapshotItem.Codec<K>(keyCodec).writeValue(out, item);
            out.send(new AckCallback(this, action));
        } catch (Exception e) {
            action.onError(e);
        }
    }

    /** Pins or unpins a post. */
    public void pin(Action action, SnapshotItem<K> item, boolean pinned) {
        try {
            ConnectionHandle.PendingConnection out = openSession();
            out.writeByte((byte) 4);
            new SnapshotItem.Codec<K>(keyCodec).writeValue(out, item);
            out.writeBoolean(pinned);
            out.send(new AckCallback(this, action));
        } catch (Exception e) {
            action.onError(e);
        }
    }
}
