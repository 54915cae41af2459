package trade.offers;

import app.cache.loader.callback.RemoteService;
import app.render.task.Callback;
import store.inventory.ProductInfo;

/**
 * Remote cache for product info keyed by balance, with a lookup by scope.
 */
public interface ProductService extends RemoteService<ProductInfo, ProductInfo.ProductBalance, Object> {

    /**
     * Result is a single balance, or an error, delivered through responder.
     */
    void fetchByCode(Callback<ProductInfo.ProductBalance> responder, String scope);

}
