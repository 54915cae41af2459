/*
 * Paged access to PairRecord rows keyed by PairRecord.PairId, with Object options.
 */
package app.chat.roster.mandate;

import app.cache.loader.callback.PageRequests;
import app.account.status.PairRecord;

public interface LiaisonService extends PageRequests<PairRecord, PairRecord.PairId, Object> {
}
