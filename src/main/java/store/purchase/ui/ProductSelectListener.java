/*
 * Passes each product saved by the editor dialog's presenter on to the dialog's callback as
 * onProductChanged; when no callback is set, the product is dropped.
 */
package store.purchase.ui;

import store.inventory.Purchase2;

public class ProductSelectListener
        implements ProductEditorDialog.Presenter.Listener {

    public final ProductEditorDialog list;

    /*Ctr*/ public ProductSelectListener(final ProductEditorDialog list) {
        this.list = list;
    }


    @Override
    public void onProductSaved(final Purchase2 product) {
        if (ProductEditorDialog.getCallback(this.list) != null) {
            ProductEditorDialog.getCallback(this.list).onProductChanged(product);
        }
    }

}
