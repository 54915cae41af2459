/*
 * Forwards a product screen callback action to the ProductScreen's listener through onAction, and
 * does nothing when that listener is null.
 */
package store.purchase.ui;

public class ExpiryCallback2 implements ProductScreen.ProductScreenBase.ProductScreenCallback {
    private final ProductScreen screen;

    public ExpiryCallback2(ProductScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAction() {
        if (ProductScreen.getListener(screen) != null) {
            ProductScreen.getListener(screen).onAction();
        }
    }
}
