package store.purchase.ui;

import app.ui.layouts.Dialogs;
import store.purchase.ui.InventoryBuyScreen.InventoryBuyScreenImpl;

/**
 * Dismissing the purchase success dialog reports completion to the buy screen's callback.
 */
public class BuySuccessCallback extends Dialogs.Callback {
    public final BuyCallback owner;

    public BuySuccessCallback(BuyCallback parent) {
        this.owner = parent;
    }

    public void onDismiss() {
        InventoryBuyScreenImpl.getListener(owner.owner).onReady();
    }
}
