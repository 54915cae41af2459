package store.purchase.ui;

import app.cash.store.CashStore;
import app.ui.layouts.Dialogs;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.ForwardingDrawer;
import store.inventory.Purchase2;

/**
 * Editor dialog for one Purchase2 product, shaped like BargainEditorPanel: the presenter reports a
 * saved product, and ProductSelectListener passes it on to the dialog's listener.
 */
public class ProductEditorDialog extends ForwardingDrawer {
    /**
     * active listener
     */
    private ProductEditorListener callback;

    public ProductEditorDialog(Presenter presenter) {
        super(presenter);
        presenter.setListener(new ProductSelectListener(this));
    }

    /**
     * Null until setCallback has been called.
     */
    public static ProductEditorListener getCallback(ProductEditorDialog dialog) {
        return dialog.callback;
    }

    public ProductEditorDialog setCallback(ProductEditorListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Opens the editor for a product, like BargainEditorPanel.show. The editor form (ProductInfo)
     * does not compile yet, so editing reports the failure; nothing is changed and the listener is
     * not called.
     */
    public static void showEditor(ProductEditorListener listener, CashStore store, Purchase2 product) {
        Dialogs.showError(new UnsupportedOperationException("Editing a product is not supported."));
    }

    /**
     * The "Add Product" row: a new product would need a new id from the store and a server-side
     * entry, and nothing in the tree creates one, so adding reports the failure; no product is
     * made and the listener is not called.
     */
    public static void pickType(ProductEditorListener listener, Purchase2.PurchaseId[] products) {
        Dialogs.showError(new UnsupportedOperationException("Adding a product is not supported."));
    }

    public interface ProductEditorListener {
        void onProductChanged(Purchase2 product);
    }

    public abstract static class Presenter extends ForwardingDrawer.Base {
        public Presenter(Forms.FormContext context) {
            super(context);
        }

        public abstract void setListener(Listener listener);

        public interface Listener {
            void onProductSaved(Purchase2 product);
        }
    }
}
