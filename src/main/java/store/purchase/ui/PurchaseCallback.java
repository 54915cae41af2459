/*
 * Listener for the pay-with-coins dialog. A confirm calls onAccept on the owner's selection view
 * callback. A cancel shows a progress dialog and asks the session's store to transfer the item,
 * passing Purchase2.DEFAULT_ID, purchaseId and the item's price value, with PurchaseAction
 * handling the result.
 */
package store.purchase.ui;

import app.ui.layouts.Dialogs;
import app.phone.util.PhoneNumberFacade;
import store.inventory.Product;
import store.inventory.Purchase2;

public class PurchaseCallback implements PayWithCoinsDialog.PayWithCoinsListener {
    /**
     * owner
     */
    final ProductPurchaseListener owner;

    /**
     * product being confirmed
     */
    private final long purchaseId;

    private final Product item;

    public PurchaseCallback(ProductPurchaseListener owner, long purchaseId, Product item) {
        this.owner = owner;
        this.purchaseId = purchaseId;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        ProductSelectionDialog.ProductSelectionView.getCallback(owner.productView).onAccept();
    }

    @Override
    public void onCancel() {
        final Dialogs.Progress dialog = Dialogs.show(PhoneNumberFacade.normalize("applying[i18n]: applying") + "...");
        // PurchaseAction hides this dialog on both outcomes.
        ProductSelectionDialog.ProductSelectionView.getSession(owner.productView).getServices().getStore().transferItem(new PurchaseAction(this, dialog),
                Purchase2.DEFAULT_ID, purchaseId, item.getPriceValue());
    }
}
