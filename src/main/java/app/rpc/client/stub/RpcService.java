package app.rpc.client.stub;

import app.account.status.User;
import app.pending.CargoId;
import app.pending.PendingEntry;
import app.pending.Snapshot;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.id.IdList;
import app.id.Pair;
import app.locale.AppLocale;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * Remote calls on cached entries, snapshots and locale data; each call reports its outcome
 * through the given callback.
 */
public interface RpcService extends DbApi, Member {

    /**
     * Sends opcode 63 with the cargo id, target locale and string, in that order; the callback
     * fires once, on done or on error.
     */
    void putNamed(Action callback, CargoId cargoId, AppLocale dstLocale, String objectName);

    void fetchNamedValue(Callback<String> callback, CargoId cargoId, AppLocale cfg);

    void fetchText(Callback<String> callback, PendingEntry.PendingEntryId uId);

    void fetchEntries(Callback<IdList<PendingEntry, PendingEntry.PendingEntryId>> callback, CargoId cargoId);

    void storeValue(Callback<User> callback, PendingEntry.PendingEntryId uId, User hint, boolean lock);

    void removeEntry(Action callback, CargoId cargoId, User usr, boolean pre);

    /**
     * Sends opcode 62; the locale count goes first as an int, so an empty array sends a count of
     * zero and no locales.
     */
    void flushBatch(Action callback, CargoId cargoId, AppLocale... cfg);

    void dropPage(Action callback, Snapshot.SnapshotId sId);

    void writeEntry(Action callback, PendingEntry.PendingEntryId ref, User usr, String objectName, AppLocale loc);

    /**
     * Sends opcode 78 and updatePagesBatch sends opcode 79, both with the same pair layout; only
     * the opcode and the result handler differ.
     */
    void updatePages(Action callback, Pair<PendingEntry.PendingEntryId, String>... refs);

    void updatePagesBatch(Action callback, Pair<PendingEntry.PendingEntryId, String>... refs);

}
