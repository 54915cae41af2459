package store.purchase.ui;

/**
 * The purchase of one product started from a selection view; the coin payment and buy screen
 * callbacks report their outcome to that view's selection listener.
 */
public class ProductPurchaseListener {
    public final ProductSelectionDialog.ProductSelectionView productView;

    public ProductPurchaseListener(ProductSelectionDialog.ProductSelectionView productView) {
        this.productView = productView;
    }
}
