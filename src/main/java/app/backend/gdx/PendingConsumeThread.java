package app.backend.gdx;

import b.a.a.a.k;

/**
 * Like ConsumeThread, but for purchases found while billing starts up; it reaches the cashier
 * through the setup listener.
 */
public class PendingConsumeThread extends Thread {

    /**
     * Setup listener pointing to the owning cashier.
     */
    public final BillingSetupListener owner;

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
    public PendingConsumeThread(final BillingSetupListener l, final k p) {
        super();
        this.owner = l;
        this.purchase = p;
    }

    
    @Override
    public void run() {
        // The setup listener's owner field gives the cashier.
        CashierGoogle.handlePurchase(this.owner.owner, this.purchase);
    }
}
