/*
 * Remote-service contract for purchase records keyed by record key, with untyped queries.
 */
package trade.offers;

import app.cache.loader.callback.RemoteService;
import store.inventory.PurchaseRecord;

public interface VoucherService extends RemoteService<PurchaseRecord, PurchaseRecord.RecordKey, Object> {

}
