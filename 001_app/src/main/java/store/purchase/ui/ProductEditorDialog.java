package store.purchase.ui;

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
