package store.purchase.ui;

import app.cash.store.CashStore;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.ui.container.Component;
import app.ui.control.RadioGroup;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.WrapperContext;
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
     * Opens the editor for a product, like BargainEditorPanel.show: the ProductInfo form in a
     * dialog whose Apply writes the product through the store.
     */
    public static void showEditor(ProductEditorListener listener, CashStore store, Purchase2 product) {
        ProductEditorDialog dialog = new ProductEditorDialog(new EditorPanel(WrapperContext.DEFAULT, store, product));
        dialog.setCallback(listener);
        // Attaching to the cached panel is what makes the editor visible.
        LayoutFactory.getCachedPanel().attach(dialog);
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

    /**
     * The product form (ProductInfo) scrolled in a dialog with one "Apply" item, after
     * BargainEditorPresenter. Apply builds the product from the form (a form error is shown and
     * nothing is sent), writes it with the store's updateLedger, then reports it and closes.
     */
    public static class EditorPanel extends Presenter {
        public final RadioGroup dialog;
        public final ProductInfo form;
        public final CashStore store;
        public Listener listener;

        public EditorPanel(Forms.FormContext context, CashStore store, Purchase2 product) {
            super(context);
            this.store = store;
            WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(4);
            form = new ProductInfo((ProductInfo.EditorPresenter) get(ProductInfo.EditorPresenter.TYPE), store, product);
            layout.addExpanded(form);

            dialog = new RadioGroup(getContext().createRouteNode());
            dialog.setLabel(PhoneNumberFacade.normalize("ProductEditor[i18n]: Product Editor"));
            dialog.setContent(LayoutFactory.createSizedBox(
                    new KineticScroller(getContext().createGestureRecognizer(), layout), 490, 320));
            dialog.setItems(new CharSequence[]{
                    PhoneNumberFacade.normalize("Apply[i18n]: Apply")});
            dialog.setClickListener(new RadioGroup.OnSelectionListener() {
                @Override
                public void onClick() {
                }

                @Override
                public void onItemSelected(int index) {
                    if (index == 0) {
                        apply();
                    }
                }
            });
        }

        public void apply() {
            try {
                final Purchase2 product = form.buildProduct();
                final Dialogs.Progress progress = Dialogs.show(
                        PhoneNumberFacade.normalize("applying[i18n]: applying") + "...");
                store.updateLedger(new Action() {
                    public void onDone() {
                        progress.dismiss();
                        if (listener != null) {
                            listener.onProductSaved(product);
                        }
                        dialog.close();
                    }

                    public void onError(Exception e) {
                        progress.dismiss();
                        Dialogs.showError(e);
                    }
                }, product);
            } catch (Exception e) {
                Dialogs.showError(e);
            }
        }

        @Override
        public void paint(Component component, int width, int height) {
            component.attach(dialog);
        }

        @Override
        public void setListener(Listener listener) {
            this.listener = listener;
        }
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
