package trade.offers;

import app.cache.loader.callback.RemoteService;
import store.inventory.Purchase;

/**
 * Remote cache for purchases, queried with InvoiceDetails.
 */
public interface InvoiceService extends RemoteService<Purchase, Purchase.PurchaseId, InvoiceDetails> { }
