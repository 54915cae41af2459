/*
 * Closing the purchase error dialog ends the flow as an abort: onClose goes through the
 * BuyCallback to its screen's callback and calls onAbort.
 */
package store.purchase.ui;

import app.ui.layouts.Dialogs;
import store.purchase.ui.InventoryBuyScreen.InventoryBuyScreenImpl;

public class BuyFailureCallback implements Dialogs.ResultCallback {
    public final BuyCallback owner;

    public BuyFailureCallback(BuyCallback parent) {
        this.owner = parent;
    }

    @Override
    public void onClose() {
        InventoryBuyScreenImpl.getListener(owner.owner).onAbort();
    }
}
