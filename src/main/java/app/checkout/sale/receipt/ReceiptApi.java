/*
 * Paged receipt requests, keyed by PurchaseId, returning PurchaseInfo and queried with
 * ReceiptData.
 */
package app.checkout.sale.receipt;

import app.billing.purchase.PurchaseInfo;
import app.cache.loader.callback.PageRequests;

public interface ReceiptApi extends PageRequests<PurchaseInfo, PurchaseInfo.PurchaseId, ReceiptData> {
}
