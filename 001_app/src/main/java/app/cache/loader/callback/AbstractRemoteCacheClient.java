package app.cache.loader.callback;

import app.crypto.identity.Keyring;
import app.id.Identifiable;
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
public abstract class AbstractRemoteCacheClient<V, K, Q> extends DbClient {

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
    public final void trackItem(Identifiable item) {
        synchronized (records) {
            records.put(item.id(), item);
        }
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
}
