package app.cache.loader.callback;

import app.account.status.User;
import app.crypto.identity.Keyring;
import app.glyph.error.AppError;
import app.id.Box;
import app.id.IdList;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.render.task.Callback;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.client.FailoverConnector;
import app.net.http.TextConnection;
import app.api.docs.RotaEntry;
import app.net.stream.ConnectionHandle;
import net.elrara.HostPortList;

import java.util.HashMap;
import java.util.Map;

/**
 * Database client for one table of records of type V, keyed by K, with queries of type Q. The
 * subclass names the codecs; requests go out on the sessions of {@link DbClient}.
 */
public abstract class AbstractRemoteCacheClient<V extends Identifiable<K>, K extends Box.ComparableBox, Q> extends DbClient
        implements PageRequests<V, K, Q> {

    // Request codes of the table calls.
    public static final byte GET = 101;
    public static final byte GET_ALL = 102;
    public static final byte RANGE = 103;
    public static final byte RANGE_BY_OWNER = 104;
    public static final byte RANGE_BY_QUERY = 105;
    public static final byte COUNT = 106;
    public static final byte CONTAINS = 107;

    // The records decoded so far, by id.
    public final Map<Object, Identifiable> records = new HashMap<>();

    public AbstractRemoteCacheClient(Connector connector, Keyring.SecretKey key, Member member) {
        super(connector, key, member);
    }

    // Writes the keys of the table.
    public abstract Serializer<K> createEncoder();

    // Reads the records of the table.
    public abstract Serializer<V> createDecoder();

    // Writes the queries; tables without queries have none.
    public Serializer<Q> getQueryCodec() {
        return null;
    }

    /**
     * Holds a decoded record, the latest one for its id, before it is handed to a callback.
     */
    public final <T extends Identifiable> T trackItem(T item) {
        synchronized (records) {
            records.put(item.id(), item);
        }
        return item;
    }

    // Other names the subclasses use for trackItem.
    public final void wrapResult(Identifiable item) { trackItem(item); }
    public final void attach(Identifiable item) { trackItem(item); }
    public final void registerItem(Identifiable item) { trackItem(item); }
    public final void cacheEntry(Identifiable item) { trackItem(item); }

    /**
     * Hands a decoded reply (a record or a list of them) to the caller; the flag is the one the
     * call sent with its request.
     */
    @SuppressWarnings("unchecked")
    public final void deliverResult(Callback callback, Object result, boolean flag) {
        callback.onSuccess(result);
    }

    // Other names the subclasses use for deliverResult.
    public final void deliverRange(Callback callback, Object result, boolean flag) { deliverResult(callback, result, flag); }
    public final void deliverItem(Callback callback, Object result, boolean flag) { deliverResult(callback, result, flag); }
    public final void reply(Callback callback, Object result, boolean flag) { deliverResult(callback, result, flag); }
    public final void completeRequest(Callback callback, Object result, boolean flag) { deliverResult(callback, result, flag); }
    public final void complete(Callback callback, Object result, boolean flag) { deliverResult(callback, result, flag); }

    public final ConnectionHandle.PendingConnection openReader() {
        return openReadOnlySession();
    }

    public final ConnectionHandle.PendingConnection openWriter() {
        return openSession();
    }

    /**
     * One connection a host, in list order, to the table's database path, for failover.
     */
    public static Connector createMultiChannel(HostPortList hosts, String appName, String lockName, String majVer, long timeout) {
        TextConnection[] sockets = new TextConnection[hosts.size()];
        for (int i = 0; i < hosts.size(); ++i) {
            sockets[i] = RotaEntry.buildUrl(hosts.get(i), appName, lockName, majVer);
            sockets[i].setTimeout(timeout);
        }
        return new FailoverConnector(new FailoverConnector.ConnectorArray(sockets));
    }

    @Override
    public void refreshEntry(Callback<V> callback, K key) {
        saveEntry(callback, key, false);
    }

    @Override
    public void saveEntry(Callback<V> callback, K key, boolean flag) {
        try {
            ConnectionHandle.PendingConnection out = openReader();
            out.writeByte(GET);
            createEncoder().writeValue(out, key);
            out.send(new Reply<>(this, callback, Reply.ONE, flag));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void refreshEntries(Callback<IdList<V, K>> callback, IdList.ObjectListCopy<K> keys) {
        fetchEntries(callback, keys, false);
    }

    @Override
    public void fetchEntries(Callback<IdList<V, K>> callback, IdList.ObjectListCopy<K> keys, boolean flag) {
        try {
            ConnectionHandle.PendingConnection out = openReader();
            out.writeByte(GET_ALL);
            out.writeLong(keys.size());
            for (long i = 0; i < keys.size(); ++i) {
                createEncoder().writeValue(out, keys.get(i));
            }
            out.send(new Reply<>(this, callback, Reply.LIST, flag));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void fetchRange(Callback<IdList<V, K>> callback, long offset, long limit) {
        fetchRangeFlag(callback, offset, limit, false);
    }

    @Override
    public void fetchRangeFlag(Callback<IdList<V, K>> callback, long offset, long limit, boolean flag) {
        try {
            ConnectionHandle.PendingConnection out = openReader();
            out.writeByte(RANGE);
            out.writeLong(offset);
            out.writeLong(limit);
            out.send(new Reply<>(this, callback, Reply.LIST, flag));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void fetchRangeByKey(Callback<IdList<V, K>> callback, long offset, long limit, User owner) {
        try {
            ConnectionHandle.PendingConnection out = openReader();
            out.writeByte(RANGE_BY_OWNER);
            out.writeLong(offset);
            out.writeLong(limit);
            User.serializer.writeValue(out, owner);
            out.send(new Reply<>(this, callback, Reply.LIST, false));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void fetchRangeSorted(Callback<IdList<V, K>> callback, long offset, long limit, Q query, boolean flag) {
        try {
            ConnectionHandle.PendingConnection out = openReader();
            out.writeByte(RANGE_BY_QUERY);
            out.writeLong(offset);
            out.writeLong(limit);
            getQueryCodec().writeValue(out, query);
            out.send(new Reply<>(this, callback, Reply.LIST, flag));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void fetchCount(Callback<Long> callback) {
        try {
            ConnectionHandle.PendingConnection out = openReader();
            out.writeByte(COUNT);
            out.send(new Reply<>(this, callback, Reply.COUNT, false));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void storeFlag(Callback<Boolean> callback, K key) {
        try {
            ConnectionHandle.PendingConnection out = openReader();
            out.writeByte(CONTAINS);
            createEncoder().writeValue(out, key);
            out.send(new Reply<>(this, callback, Reply.FLAG, false));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void insertItem(V item) {
        trackItem(item);
    }

    /**
     * Reads the reply of a table call: a true flag and the result, or a false flag and the error.
     */
    public static final class Reply<V extends Identifiable<K>, K extends Box.ComparableBox> implements ConnectionHandle.Responder {
        // The shapes of the result.
        static final int ONE = 0;
        static final int LIST = 1;
        static final int COUNT = 2;
        static final int FLAG = 3;

        public final AbstractRemoteCacheClient<V, K, ?> client;
        public final Callback callback;
        public final int kind;
        public final boolean flag;

        public Reply(AbstractRemoteCacheClient<V, K, ?> client, Callback callback, int kind, boolean flag) {
            this.client = client;
            this.callback = callback;
            this.kind = kind;
            this.flag = flag;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onResult(ControlAwareReader reader, int code) {
            if (!reader.readFlag()) {
                callback.onError((Exception) AppError.read(reader));
                return;
            }
            switch (kind) {
                case ONE: {
                    // A false flag here means the table holds no record under the key.
                    V item = reader.readFlag() ? client.createDecoder().readValue(reader) : null;
                    if (item != null) {
                        client.trackItem(item);
                    }
                    client.deliverResult(callback, item, flag);
                    break;
                }
                case LIST: {
                    long count = reader.readLong();
                    IdList<V, K> result = new IdList<>(count);
                    for (long i = 0; i < count; ++i) {
                        V item = client.createDecoder().readValue(reader);
                        client.trackItem(item);
                        result.add(item);
                    }
                    client.deliverResult(callback, result, flag);
                    break;
                }
                case COUNT:
                    callback.onSuccess(reader.readLong());
                    break;
                default:
                    callback.onSuccess(reader.readFlag());
            }
        }

        @Override
        public void onError(Exception err) {
            callback.onError(err);
        }
    }
}
