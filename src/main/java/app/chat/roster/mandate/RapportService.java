/*
 * Paged AccountRecord access plus three direct calls whose results arrive through callbacks: a
 * range filtered by record id, a range filtered by two strings, and an Inventory total.
 */
package app.chat.roster.mandate;

import app.id.IdList;
import app.cache.loader.callback.PageRequests;
import app.account.status.AccountRecord;
import app.account.status.Inventory;
import app.render.task.Callback;

public interface RapportService extends PageRequests<AccountRecord, AccountRecord.AccountRecordId, Object> {
    void fetchSingle(Callback<IdList<AccountRecord, AccountRecord.AccountRecordId>> callback, long start, long end, AccountRecord.AccountRecordId filter);

    void fetchPair(Callback<IdList<AccountRecord, AccountRecord.AccountRecordId>> callback, long start, long end, String left, String right);

    void fetchTotal(Callback<Inventory> callback);
}
