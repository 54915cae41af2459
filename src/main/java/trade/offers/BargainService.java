/*
 * Remote-service contract for products keyed by product id, adding a request that delivers a
 * product list through a callback.
 */
package trade.offers;

import app.id.IdList;
import app.render.task.Callback;
import app.cache.loader.callback.RemoteService;
import store.inventory.Product;
import store.inventory.Purchase2;

public interface BargainService extends RemoteService<Product, Product.ProductId, Object> {

    void sendBargain(Callback<IdList<Product, Product.ProductId>> responder, long first, long second, Purchase2.PurchaseId balance, boolean flag);

}
