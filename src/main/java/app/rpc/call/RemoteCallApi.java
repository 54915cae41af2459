/*
 * Declares the remote operations that RemoteClient implements on top of DbApi and Member; every
 * method returns void, so results and failures come back only through the callback passed in.
 */
package app.rpc.call;

import app.account.status.User;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.id.Level;
import app.render.task.Action;
import app.render.task.Callback;
import app.shop.model.Purchase;
import store.inventory.CoinPricing;
import store.inventory.ExchangeRate;
import store.inventory.Product;
import store.inventory.Purchase2;
import store.inventory.PurchaseRecord;

/**
 * Remote operations; each call completes its callback once the reply has been read.
 */
public interface RemoteCallApi extends DbApi, Member {
    /**
     * Callback methods deliver a decoded value through onSuccess; the Action methods below only
     * signal completion.
     */
    void sendStreamRequest(Callback<String[]> callback, Level level, PurchaseRecord.Entry[] entries, String name, int offset);
    void checkProductId(Callback<Boolean> callback, Product.ProductId productId);
    void fetchItems(Callback<Boolean> callback, Purchase2.PurchaseId productId);
    void queryState(Callback<Purchase2.PurchaseId> callback, Purchase2.ProductType clazz);
    void writeElement(Action callback, Purchase document);
    void writeElements(Action callback, Purchase[] document);
    void writeState(Action callback, Purchase2 lineItem);
    void writeDescriptor(Action callback, Product delta);
    /**
     * In RemoteClient the count is sent as a long between the two ids.
     */
    void writeRange(Action callback, User user, Purchase2.PurchaseId start, long count, Purchase2.PurchaseId end);
    void writeNamedValue(Action callback, String stamp, User owner);
    void sendDescriptor(Action callback, Product change);
    void sendState(Action callback, Purchase2 manifest);
    void writeStringValue(Action callback, String value);
    void fetchRecord(Callback<ExchangeRate.ExchangeRateTable> callback, User key);
    /**
     * Takes nothing besides the callback; only the request opcode is sent.
     */
    void fetchHeader(Callback<CoinPricing> callback);
}
