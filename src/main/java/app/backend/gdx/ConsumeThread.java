package app.backend.gdx;

import b.a.a.a.k;

/**
 * Runs CashierGoogle.handlePurchase off the billing callback thread so that callback is not
 * blocked.
 */
public class ConsumeThread extends Thread {

    /**
     * Listener pointing to the owning cashier.
     */
    public final PurchaseListener listener;

    /**
     * Local store for the purchase which needs to get handled.
     */
    public final k purchase;

    /**
     * Initialises the thread instance.
     *
     * @param l The listener.
     * @param p The purchase to process.
     */
    public ConsumeThread(final PurchaseListener l, final k p) {
        super();
        this.listener = l;
        this.purchase = p;
    }


    @Override
    public void run() {
        // Processing is done by the owning cashier; this thread only carries the listener and the
        // purchase.
        CashierGoogle.handlePurchase(this.listener.owner, this.purchase);
    }
}
