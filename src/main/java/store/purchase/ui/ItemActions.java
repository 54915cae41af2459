/*
 * Buy screen listener that forwards to the selection view callback of its owning
 * ProductPurchaseListener: an abort calls onAccept and a ready calls onReject.
 */
package store.purchase.ui;

public class ItemActions implements InventoryBuyScreen.BuyListener {
    private final ProductPurchaseListener owner;

    public ItemActions(ProductPurchaseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAbort() {
        ProductSelectionDialog.ProductSelectionView.getCallback(owner.productView).onAccept();
    }

    @Override
    public void onReady() {
        ProductSelectionDialog.ProductSelectionView.getCallback(owner.productView).onReject();
    }
}
