/*
 * Handles the outcome of a purchase flow. It first takes and clears the owner's registered
 * PaymentCallback, then branches on the result's b(). A value of 0 walks the purchase list, 1
 * reports onFinished, and any other value maps to a message passed to onFailed as a
 * RecoverableError. Items whose c() is 1 are reported and then handed to a ConsumeThread, which
 * calls CashierGoogle.handlePurchase. When no callback is registered, each outcome is only logged,
 * except a purchased item, which still goes to CashierGoogle.deliverPurchase.
 */
package app.backend.gdx;

import java.util.List;

import app.glyph.error.GeneralError;
import app.glyph.error.RecoverableError;
import app.logging.Logs;
import app.shop.model.Purchase;
import app.shop.model.Store;
import b.a.a.a.g;
import b.a.a.a.k;
import b.a.a.a.l;

/**
 * The actual listener waiting for purchases to be finished.
 */
public class PurchaseListener implements l {

    /** Pointer to the owning cashier. */
    public final CashierGoogle owner;

    /**
     * Creates our listener instance.
     *
     * @param owner The cashier we're running for.
     */
    public PurchaseListener(final CashierGoogle owner) {
        this.owner = owner;
    }

    @Override
    public void a(final g responseCode,
                                   final List<k> purchases) {
        // Take the pending callback and clear it.
        final Store.PaymentCallback callback;
        // Reading and clearing happen in one block synchronized on the owner's purchase lock, so
        // two results arriving together cannot both take the same callback. A later result finds
        // null.
        synchronized (CashierGoogle.getPurchaseLock(this.owner)) {
            callback = CashierGoogle.getPurchaseListener(this.owner);
            CashierGoogle.setPurchaseListener(this.owner, null);
        }
        try {
            if (responseCode == null) {
                Logs.error("AndroidCashierGoogle: billing result was 'null'.");
                if (callback != null) {
                    callback.onFailed(new GeneralError("Billing result was 'null'."));
                } else {
                    Logs.error("AndroidCashierGoogle: no listener registered to respond!");
                }
                // The early return still runs inside the try but skips the switch below.
                return;
            }
            switch (responseCode.b()) {
                case 0:
                    if (purchases != null) {
                        // The callback is invoked once per item, so a list with several items can
                        // call it several times, possibly with different outcomes.
                        for (int i = 0; i < purchases.size(); i++) {
                            final k purchase = purchases.get(i);
                            // Conversion runs before the state check and outside the inner try. A
                            // failure here for any item, even a pending one, jumps to the outer
                            // catch and skips the remaining items.
                            final Purchase local = CashierGoogle.convertPurchase(this.owner, purchase);
                            // Purchase state 1: purchased.
                            if (purchase.c() == 1) {
                                try {
                                    Logs.info("AndroidCashierGoogle: purchase successful.");
                                    if (callback != null) {
                                        callback.onPurchased(local);
                                    } else {
                                        Logs.error("AndroidCashierGoogle: no listener registered to respond!");
                                        // Without a callback, the purchased item still reaches the
                                        // owner through deliverPurchase.
                                        CashierGoogle.deliverPurchase(this.owner, local);
                                    }
                                    // Consumption starts on its own thread only after onPurchased
                                    // or deliverPurchase returned normally. A GeneralError from
                                    // either skips consumption for that item.
                                    final ConsumeThread ct = new ConsumeThread(this, purchase);
                                    ct.start();
                                } catch (final GeneralError ex) {
                                    Logs.error("Error handling purchase (not applied).", ex);
                                }
                            // Purchase state 2: pending.
                            } else if (purchase.c() == 2) {
                                // A pending item is reported through onCancelled, not through
                                // onFinished or onFailed, and it is never consumed here.
                                Logs.info("AndroidCashierGoogle: purchase pending.");
                                if (callback != null) {
                                    callback.onCancelled();
                                } else {
                                    Logs.error("AndroidCashierGoogle: no listener registered to respond!");
                                }
                            } else {
                                Logs.error("AndroidCashierGoogle: unspecified error '" + purchase.c() + "'.");
                                if (callback != null) {
                                    callback.onFailed(new RecoverableError("PurchaseUnspecifiedStateETC[i18n]: Purchase is in unspecified state."));
                                } else {
                                    Logs.error("AndroidCashierGoogle: no listener registered to respond!");
                                }
                            }
                        }
                    } else {
                        Logs.error("AndroidCashierGoogle: purchase list was 'null'.");
                        if (callback != null) {
                            callback.onFailed(new GeneralError("Purchase list was 'null'."));
                        } else {
                            Logs.error("AndroidCashierGoogle: no listener registered to respond!");
                        }
                    }
                    break;
                // A value of 1 reports onFinished with no error.
                case 1:
                    Logs.debug("AndroidCashierGoogle: purchase request was cancelled.");
                    if (callback != null) {
                        callback.onFinished();
                    } else {
                        Logs.error("AndroidCashierGoogle: no listener registered to respond!");
                    }
                    break;
                default:
                    final String error;
                    // This inner switch re-reads the same value to pick the message. For example,
                    // 7 yields the already-owned text, while an unlisted value such as 6 yields
                    // "Google Billing Error '6'.".
                    switch (responseCode.b()) {
                        case -3:
                            error = "ServiceTimeoutETC[i18n]: Service timeout.";
                            break;
                        case -2:
                            error = "FeatureNotSupportedETC[i18n]: Feature not supported.";
                            break;
                        case -1:
                            error = "ServiceDisconnectedETC[i18n]: Service disconnected.";
                            break;
                        case 2:
                            error = "ServiceUnavailableETC[i18n]: Service unavailable.";
                            break;
                        case 3:
                            error = "BillingUnavailableETC[i18n]: Billing unavailable.";
                            break;
                        case 4:
                            error = "ItemUnavailableETC[i18n]: Item unavailable.";
                            break;
                        case 5:
                            error = "DeveloperErrorETC[i18n]: Developer error.";
                            break;
                        case 7:
                            error = "ItemAlreadyOwnedETC[i18n]: Item already owned. NOTE: if you believe " +
                                    "this is a mistake, please clear the 'Cache' for \"Google Play\" to resolve " +
                                    "the error.";
                            break;
                        case 8:
                            error = "ItemNotOwnedETC[i18n]: Item not owned.";
                            break;
                        default:
                            error = "Google Billing Error '" + responseCode.b() + "'.";
                            break;
                    }
                    Logs.error("AndroidCashierGoogle: " + error);
                    if (callback != null) {
                        callback.onFailed(new RecoverableError(error));
                    } else {
                        Logs.error("AndroidCashierGoogle: no listener registered to respond!");
                    }
                    break;
            }
        } catch (final Exception ex) {
            // Exceptions thrown by the callback itself also land here, so a callback whose
            // onPurchased throws something other than GeneralError then receives onFailed as well.
            Logs.error("AndroidCashierGoogle: exception encountered.", ex);
            if (callback != null) {
                callback.onFailed(new GeneralError(ex, "Error while purchasing."));
            } else {
                Logs.error("AndroidCashierGoogle: no listener registered to respond!");
            }
        }
    }
}
