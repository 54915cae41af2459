/*
 * Wraps a bargain editor presenter in a drawer panel that edits a product against a CashStore and
 * applies it. The convenience constructor asks WrapperContext.DEFAULT for an editor of
 * bargainType, whose factory chain (InvoiceFactory to BargainFactory) builds a
 * BargainEditorPresenter. The main constructor then wires an AdminEditorListener and binds the
 * store, product and purchase. The presenter places a ProductDialog form in a scrolling,
 * fixed-size box inside a RadioGroup whose single Apply item is handled by ApplyClickListener.
 * Static accessors give these helper listener classes access to the private fields.
 */
package store.purchase.ui;

import app.ui.dialog2.TextEntryDialog;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperContext;
import app.ui.container.Component;
import app.ui.control.RadioGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.ActivationState;
import app.ui.layout.split.KineticScroller;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.nav.AppContext;
import store.inventory.Product;
import store.inventory.Purchase2;
import app.cash.store.CashStore;

public class BargainEditorPanel extends ForwardingDrawer {
    /**
     * active listener
     */
    private BargainListener listener;

    public BargainEditorPanel(CashStore store, Product product, Purchase2 purchase) {
        // The cast expects WrapperContext to return a BargainEditorBase for bargainType; any other
        // result throws ClassCastException.
        this((BargainEditorBase) WrapperContext.DEFAULT.create(BargainEditorBase.bargainType), store, product, purchase);
    }

    /**
     * Static accessor for the private listener field; it returns null until setListener has been
     * called.
     */
    public static BargainListener getListener(BargainEditorPanel panel) {
        return panel.listener;
    }

    public BargainEditorPanel(BargainEditorBase editor, CashStore store, Product product, Purchase2 purchase) {
        super(editor);
        editor.setListener(new AdminEditorListener(this));
        // Binding happens in the constructor, so every panel's editor already holds the given
        // store, product and purchase before the panel can be attached.
        editor.bind(store, product, purchase);
    }

    @Override
    public BargainEditorBase getWrapper() {
        return (BargainEditorBase) super.getWrapper();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public BargainEditorPanel setListener(BargainListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * asks the user for a unique id, derived from the application id
     */
    public static void promptUniqueId(BargainListener listener, CashStore store, Purchase2 purchase) {
        // Example: an app id of a.b.c gives the suggested id a_b_c_bargain_. IdValidator receives
        // the purchase, listener and store so it can act on the entered id.
        String defaultId = StringUtils.replace(AppContext.get().buildConfig().getAppId(), ".", "_") + "_bargain_";
        TextEntryDialog.open(new IdValidator(purchase, listener, store), "Unique ID", defaultId);
    }

    public static void show(BargainListener listener,
                            CashStore store, Product product,
                            Purchase2 purchase) {
        BargainEditorPanel panel = new BargainEditorPanel(store, product, purchase);
        // The listener is set before attach, so it is already in place when the panel appears.
        panel.setListener(listener);
        LayoutFactory.getCachedPanel().attach(panel);
    }

    public interface BargainListener {
        void onProductLoaded(Product product);
    }

    public abstract static class BargainEditorPresenterBase implements Forms.Typed {
        @Override
        public final Forms.OptionType getType() {
            return BargainEditorBase.bargainType;
        }
    }

    public abstract static class BargainEditorBase extends ForwardingDrawer.Base {
        /**
         * Shared type instance; InvoiceFactory.createFactory returns a BargainFactory, whose
         * create builds a BargainEditorPresenter.
         */
        public static final Forms.OptionType bargainType = new InvoiceFactory();

        public BargainEditorBase(Forms.FormContext context) {
            super(context);
        }

        public abstract void setListener(Listener listener);

        public abstract void bind(CashStore store, Product product, Purchase2 purchase);

        public interface Listener {
            void onProduct(Product product);
        }
    }

    /**
     * Concrete editor that owns the form, the RadioGroup and the bound CashStore. The bargain
     * field stays null until bind runs, and ApplyClickListener reads it, so bind must come before
     * Apply is used.
     */
    public static class BargainEditorPresenter extends BargainEditorBase {
        /**
         * managed dialog
         */
        private RadioGroup dialog;

        /**
         * active entry form
         */
        private ProductDialog form;

        /**
         * callback listeners
         */
        private Listener dialogResult;

        /**
         * bargain to update
         */
        private CashStore bargain;

        public BargainEditorPresenter(Forms.FormContext context) {
            super(context);
            WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(4);
            // The form's host comes from the wrapper lookup for PRODUCT_TYPE, and
            // PurchaseRootListener receives the form's events for this presenter.
            form = new ProductDialog((ProductDialog.DialogHost) get(ProductDialog.DialogHost.PRODUCT_TYPE));
            form.setListener(new PurchaseRootListener(this));
            layout.addExpanded(form);

            dialog = new RadioGroup(getContext().createRouteNode());
            dialog.setLabel(PhoneNumberFacade.normalize("BargainEditor[i18n]: Bargain Editor"));
            // The form scrolls through a KineticScroller inside a box sized 490 by 320.
            dialog.setContent(LayoutFactory.createSizedBox(
                    new KineticScroller(getContext().createGestureRecognizer(),layout), 490,320));
            // Only one item is set, so index 0 is Apply, which is the only index
            // ApplyClickListener acts on.
            dialog.setItems(new CharSequence[]{
                    PhoneNumberFacade.normalize("Apply[i18n]: Apply")});
            dialog.setClickListener(new ApplyClickListener(this));
        }

        public static CashStore getBargain(BargainEditorPresenter presenter) {
            return presenter.bargain;
        }

        public static RadioGroup getDialog(BargainEditorPresenter presenter) {
            return presenter.dialog;
        }

        public static ProductDialog getForm(BargainEditorPresenter presenter) {
            return presenter.form;
        }

        public static Listener getListener(BargainEditorPresenter presenter) {
            return presenter.dialogResult;
        }

        @Override
        public void paint(Component component, int i, int h) {
            // Painting attaches only the RadioGroup, which carries the form as its content; the
            // two int arguments are not used here.
            component.attach(dialog);
        }

        @Override
        public void setListener(Listener listener) {
            dialogResult = listener;
        }

        @Override
        public void bind(CashStore store, Product product, Purchase2 purchase) {
            bargain = store;
            form.setOptions(store);
            form.setProduct(product, purchase);
            // Binding re-enables Apply, so binding again after an apply that left the item
            // disabled makes it usable again.
            dialog.setItemStatus(0, ActivationState.ENABLED);
        }
    }
}
