package store.purchase.ui;

import static app.phone.util.PhoneNumberFacade.normalize;

import app.id.IdList;
import app.layout.wrap.WeightedLinearLayout;
import app.network.managers.NetworkContext;
import app.render.task.Callback;
import app.ui.container.Component;
import app.ui.control.CheckBox;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperContext;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import store.inventory.CachedBalance;
import store.inventory.Inventory;
import store.inventory.Product;
import store.inventory.Purchase2;

/**
 * Offers a set of products. Its view lists them with a close button; the selection listener hears
 * onReject once a product is bought and onAccept when the dialog is left without a purchase.
 */
public class ProductSelectionDialog extends ForwardingDrawer {
    public Panel.Listener listener;

    public ProductSelectionDialog() {
        this((Base) WrapperContext.DEFAULT.create(Base.TYPE));
    }

    public ProductSelectionDialog(Base base) {
        super(base);
        base.setListener(new SelectionPanelListener(this));
    }

    public static Panel.Listener listenerOf(ProductSelectionDialog dialog) {
        return dialog.listener;
    }

    public ProductSelectionDialog setListener(Panel.Listener listener) {
        this.listener = listener;
        return this;
    }

    public Base getView() {
        return (Base) getWrapper();
    }

    /**
     * Asks the cashier for the products of the spec, then offers them; a failed query is shown and
     * counts as leaving without a purchase.
     */
    public static void loadWithCallbacks(final Inventory cashier, final ProductSelectionListener listener, final Inventory.ProductSpec spec) {
        final Dialogs.Progress progress = Dialogs.show(normalize("loading[i18n]: loading") + "...");
        cashier.queryItems(new Callback<Product[]>() {
            @Override
            public void onSuccess(Product[] products) {
                progress.hide();
                show(products, null, listener, null);
            }

            @Override
            public void onError(Exception e) {
                progress.hide();
                Dialogs.showError(e);
                if (listener != null) {
                    listener.onAccept();
                }
            }
        }, spec.getSku(), spec.items);
    }

    /**
     * As loadWithCallbacks, with the spec given by its sku and items.
     */
    public static void loadWithMessage(final Inventory cashier, final ProductSelectionListener listener, final String sku, final Purchase2.PurchaseId... items) {
        loadWithCallbacks(cashier, listener, new Inventory.ProductSpec(sku, items));
    }

    /**
     * Opens the dialog on the given view, or on the registered one when none is given; the
     * history of owned balances is handed to the view with the products.
     */
    public static ProductSelectionDialog show(Product[] products, IdList<CachedBalance, CachedBalance.Key> history, ProductSelectionListener target, Base base) {
        ProductSelectionDialog dialog = base != null ? new ProductSelectionDialog(base) : new ProductSelectionDialog();
        dialog.getView().setCallback(target);
        dialog.getView().setProducts(products, history);
        LayoutFactory.getCachedPanel().drawWith(dialog);
        return dialog;
    }

    /**
     * What the dialog reports to whoever opened it.
     */
    public interface ProductSelectionListener {
        void onAccept();

        void onReject();
    }

    public static final class Panel {
        private Panel() {
        }

        /**
         * What the view reports to its dialog.
         */
        public interface Listener {
            void onConfirmed();

            void onDismissed();
        }
    }

    public abstract static class Base extends ForwardingDrawer.Base {
        public static final OptionType TYPE = new OptionType() {
            @Override
            public ProductViewType createFactory() {
                return new ProductViewType() {
                    @Override
                    public Base create(FormContext context) {
                        return new ProductSelectionView(context, null, null);
                    }
                };
            }
        };

        public Base(FormContext context) {
            super(context);
        }

        public abstract void setListener(Panel.Listener listener);

        public abstract void setCallback(ProductSelectionListener callback);

        public abstract void setProducts(Product[] products, IdList<CachedBalance, CachedBalance.Key> history);

        /** Draws this view's dialog again (the retry after a failed load). */
        public void refresh() {
            LayoutFactory.getCachedPanel().drawWith(new ProductSelectionDialog(this));
        }
    }

    public abstract static class ProductViewType implements WrapperContext.Typed {
        public final OptionType getType() {
            return Base.TYPE;
        }
    }

    /**
     * The list view: one row a product with its name and coin amount, pressed to pay it in coins, and
     * a close button.
     */
    public static class ProductSelectionView extends Base {
        public final PurchaseHolder purchase;
        public final NetworkContext services;
        public Panel.Listener listener;
        public ProductSelectionListener callback;
        public Product[] products = new Product[0];
        public IdList<CachedBalance, CachedBalance.Key> history;

        public ProductSelectionView(PurchaseHolder purchase, NetworkContext services) {
            this(WrapperContext.DEFAULT, purchase, services);
        }

        public ProductSelectionView(FormContext context, PurchaseHolder purchase, NetworkContext services) {
            super(context);
            this.purchase = purchase;
            this.services = services;
        }

        public static ProductSelectionListener getCallback(ProductSelectionView view) {
            return view.callback;
        }

        public static NetworkContext getSession(ProductSelectionView view) {
            return view.services;
        }

        @Override
        public void setListener(Panel.Listener listener) {
            this.listener = listener;
        }

        @Override
        public void setCallback(ProductSelectionListener callback) {
            this.callback = callback;
        }

        @Override
        public void setProducts(Product[] products, IdList<CachedBalance, CachedBalance.Key> history) {
            this.products = products != null ? products : new Product[0];
            this.history = history;
        }

        @Override
        public void paint(Component parent, int width, int height) {
            WeightedLinearLayout list = LayoutFactory.createVerticalGroup(products.length + 1);
            for (Product product : products) {
                Button row = new Button(product.getName() + ": " + product.getCoinAmountValue());
                row.setListener(new ProductPurchaseListener(this, product));
                list.appendChild(row);
            }
            Button close = new Button(normalize("Close[i18n]: Close"));
            close.setListener(new Button.Listener() {
                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onDismissed();
                    }
                    if (callback != null) {
                        callback.onAccept();
                    }
                }
            });
            list.appendChild(close);
            parent.attach(new CheckBox(normalize("SelectProduct[i18n]: Select Product"), LayoutFactory.createSizedBox(list, 420, 200), null));
        }
    }
}
