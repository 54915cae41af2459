/*
 * Remote-service contract for Purchase2 records, adding a lookup that resolves a string scope to a
 * purchase id.
 */
package trade.offers;

import app.cache.loader.callback.RemoteService;
import app.render.task.Callback;
import store.inventory.Purchase2;

public interface ProductService extends RemoteService<Purchase2, Purchase2.PurchaseId, Object> {

    void fetchByCode(Callback<Purchase2.PurchaseId> responder, String scope);

}
