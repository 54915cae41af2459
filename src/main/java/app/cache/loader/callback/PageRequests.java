package app.cache.loader.callback;

import app.account.status.User;
import app.dbio.rpc.DbApi;
import app.id.Box;
import app.id.IdList;
import app.id.Identifiable;
import app.render.task.Callback;

/**
 * Paged access to one remote table of records of type V, keyed by K, with queries of type Q.
 * {@link AbstractRemoteCacheClient} is the one implementation; the flag a call takes is handed
 * back with its reply.
 */
public interface PageRequests<V extends Identifiable<K>, K extends Box.ComparableBox, Q> extends DbApi {

    // One record by key.
    void refreshEntry(Callback<V> callback, K key);

    void saveEntry(Callback<V> callback, K key, boolean flag);

    // The records of the given keys; missing keys are left out of the list.
    void refreshEntries(Callback<IdList<V, K>> callback, IdList.ObjectListCopy<K> keys);

    void fetchEntries(Callback<IdList<V, K>> callback, IdList.ObjectListCopy<K> keys, boolean flag);

    // At most limit records from the offset on, in table order.
    void fetchRange(Callback<IdList<V, K>> callback, long offset, long limit);

    void fetchRangeFlag(Callback<IdList<V, K>> callback, long offset, long limit, boolean flag);

    // The records of one owner.
    void fetchRangeByKey(Callback<IdList<V, K>> callback, long offset, long limit, User owner);

    // The records that match a query.
    void fetchRangeSorted(Callback<IdList<V, K>> callback, long offset, long limit, Q query, boolean flag);

    // The number of records in the table.
    void fetchCount(Callback<Long> callback);

    // Whether the table holds the key.
    void storeFlag(Callback<Boolean> callback, K key);

    // Holds a record got another way as the latest one for its id.
    void insertItem(V item);

    // The name the ranking pages use for fetchRangeByKey.
    default void fetchPage(Callback<IdList<V, K>> callback, long offset, long limit, User owner) {
        fetchRangeByKey(callback, offset, limit, owner);
    }

    // Sets the connect and read timeout, in milliseconds, of this thread's next requests; the
    // callers name it either way.
    default void setTimeout(long timeout) {
        setThreadId(timeout);
    }

    default void deleteEntry(long timeout) {
        setThreadId(timeout);
    }
}
