/*
 * Reacts to the billing client's setup result. When the result is non-null and its b() is 0, it
 * reports success through the connect callback. It then asks the owner's billing client for
 * "inapp" items, and each item whose c() is 1 goes to CashierGoogle.deliverRestoredPurchase and
 * then to a PendingConsumeThread, which calls CashierGoogle.handlePurchase. A null result or any
 * other value goes to the callback's onError instead.
 */
package app.backend.gdx;

import java.util.List;

import app.glyph.error.GeneralError;
import app.logging.Logs;
import app.render.task.Action;
import app.shop.model.Purchase;
import b.a.a.a.e;
import b.a.a.a.g;
import b.a.a.a.k;

/**
 * Listener waiting for our billing to be ready.
 */
public class BillingSetupListener implements e {

    /** The owner of the setup. */
    public final CashierGoogle owner;

    /** External connect callback. */
    public final Action callback;

    /**
     * Creates setup listener instance.
     *
     * @param o Billing owner.
     * @param c Connect callback.
     */
    public BillingSetupListener(final CashierGoogle o, final Action c) {
        super();
        this.owner = o;
        this.callback = c;
    }

    /**
     * onDone runs before the pending query, so the connect callback never waits on restored items.
     * A failure in the query below is only logged and is never reported to the callback.
     */
    @Override
    public void a(final g billingResult) {
        if (billingResult != null
                && billingResult.b() == 0) {
            // User is now ready to start querying and purchasing items!
            Logs.info("AndroidCashierGoogle: service connected!");
            // Invoke our connected callback.
            this.callback.onDone();
            try {
                Logs.debug("AndroidCashierGoogle: query pending...");
                // The query result is returned directly here. A non-zero c() or a null list skips
                // restoration entirely and only logs the result.
                final k.a_2 result = CashierGoogle.getBillingClient(this.owner)
                        .a("inapp");
                if (result.c() == 0 && result.b() != null) {
                    final List<k> purchases = result.b();
                    Logs.info("AndroidCashierGoogle: " + purchases.size() + " pending purchases!");
                    for (int i = 0; i < purchases.size(); i++) {
                        final k purchase = purchases.get(i);
                        // Purchase state 1: purchased.
                        if (purchase.c() == 1) {
                            final Purchase purchased = CashierGoogle.convertPurchase(this.owner, purchase);
                            try {
                                // Delivery must succeed before the consume thread starts. If
                                // delivery throws GeneralError, no thread is started and that item
                                // is never passed to handlePurchase.
                                CashierGoogle.deliverRestoredPurchase(this.owner, purchased);
                                final PendingConsumeThread pendingThread = new PendingConsumeThread(this, purchase);
                                pendingThread.start();
                            } catch (final GeneralError ex) {
                                Logs.error("AndroidCashierGoogle: error handling pending (not applied).", ex);
                            }
                        }
                    }
                } else {
                    Logs.error("AndroidCashierGoogle: failed pending items /w error " + result + ".");
                }
            } catch (final Exception ex) {
                // This catch keeps a failing query from escaping the setup callback after onDone
                // has already run.
                Logs.error("AndroidCashierGoogle: error for pending purchases.", ex);
            }
        } else {
            // A null result still produces a message, for example "Error initializing billing:
            // null".
            this.callback.onError(new GeneralError("Error initializing billing: "
                    + (billingResult != null
                        ? billingResult.a()
                        : null)));
        }
    }

    @Override
    public void a() {
        // Disconnection is only logged; no callback fires and no reconnect is started here.
        Logs.info("AndroidCashierGoogle: service disconnected.");
    }
}
