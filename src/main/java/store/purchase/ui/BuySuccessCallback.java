/*
 * Closing the purchase success dialog completes the flow: onClose goes through the BuyCallback to
 * its screen's callback and calls onReady.
 */
package store.purchase.ui;

import app.ui.layouts.Dialogs;
import store.purchase.ui.InventoryBuyScreen.InventoryBuyScreenImpl;

public class BuySuccessCallback implements Dialogs.ResultCallback {
    public final BuyCallback owner;

    public BuySuccessCallback(BuyCallback parent) {
        this.owner = parent;
    }

    @Override
    public void onClose() {
        InventoryBuyScreenImpl.getListener(owner.owner).onReady();
    }
}
