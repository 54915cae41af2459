package store.purchase.ui;

import app.phone.util.PhoneNumberFacade;
import app.ui.menu2.Button;
import store.inventory.Product;

/**
 * The purchase of one product started from a selection view: pressing the product's row asks to
 * pay its coin amount; the coin payment and buy screen callbacks report their outcome to that
 * view's selection listener.
 */
public class ProductPurchaseListener extends Button.Action {
    public final ProductSelectionDialog.ProductSelectionView productView;
    public final Product product;

    public ProductPurchaseListener(ProductSelectionDialog.ProductSelectionView productView, Product product) {
        this.productView = productView;
        this.product = product;
    }

    @Override
    public void onClick() {
        // OK on the coin payment dialog transfers the product's coin amount (PurchaseCallback).
        PayWithCoinsDialog.show(PhoneNumberFacade.format("PurchaseforX[i18n]: Purchase for {0}", product.getName()), product.getCoinAmountValue(),
                new PurchaseCallback(this, product.getCoinAmountValue(), product));
    }
}
