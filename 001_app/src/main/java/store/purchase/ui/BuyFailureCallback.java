package store.purchase.ui;

import app.ui.layouts.Dialogs;
import store.purchase.ui.InventoryBuyScreen.InventoryBuyScreenImpl;

/**
 * Dismissing the error dialog reports abort to the buy screen's callback.
 */
public class BuyFailureCallback extends Dialogs.Callback {
    public final BuyCallback owner;

    public BuyFailureCallback(BuyCallback parent) {
        this.owner = parent;
    }

    public void onDismiss() {
        InventoryBuyScreenImpl.getListener(owner.owner).onAbort();
    }
}
