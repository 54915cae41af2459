/*
 * Shows the store catalog and offers for a game session. show passes the session to the wrapped
 * InventoryScreenBase. InventoryScreenImpl then resets its vertical layout to the tracker label
 * alone and starts two fetches from the session's cash store into result holders under one root
 * loader. It hands both holders to an InventoryPanelBuilder, which fills the layout when loading
 * is done.
 */
package store.purchase.ui;

import static app.ui.layouts.LayoutFactory.createVerticalGroup;

import app.game.context.GameContext;
import app.id.IdList;
import app.layout.wrap.WeightedLinearLayout;
import app.loader2.Loader2;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.menu2.TextLabel;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;
import app.ui.widget.wrapper.ForwardingView;
import store.inventory.Purchase2;
import store.inventory.Product;

public class InventoryScreen extends ForwardingView {
    public InventoryScreen(InventoryScreenBase view) {
        super(view);
    }

    public void show(GameContext session) {
        getBase().setAccount(session);
    }

    public InventoryScreenBase getBase() {
        return (InventoryScreenBase) super.getHost();
    }

    public abstract static class InventoryScreenType implements Typed {
        public final OptionType getType() {
            return InventoryScreenBase.TYPE;
        }
    }

    public abstract static class InventoryScreenBase extends ForwardingView.ViewWrapper {
        public static final OptionType TYPE = new InventoryScreenTypeImpl();

        public InventoryScreenBase(FormContext context) {
            super(context);
        }

        public abstract void setAccount(GameContext session);
    }

    public static class InventoryScreenImpl extends InventoryScreenBase {
        public TextLabel tracker;
        public WeightedLinearLayout layout;

        public InventoryScreenImpl() {
            this(Forms.DEFAULT);
        }

        public InventoryScreenImpl(FormContext context) {
            super(context);
            // The layout and tracker are created once and reused by every setAccount() call.
            layout = createVerticalGroup(64);
            tracker = new TextLabel(getContext().createIconView());
            layout.addExpanded(tracker);
        }

        public static WeightedLinearLayout getLayout(InventoryScreenImpl screen) {
            return screen.layout;
        }

        /**
         * The layout is the widget this view presents.
         */
        public Widget getDelegate() {
            return layout;
        }

        @Override
        public void setAccount(GameContext session) {
            // Every call clears earlier content and puts the tracker back, so calling again
            // rebuilds the panel from scratch.
            layout.removeAllChildren();
            layout.addExpanded(tracker);
            Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
            Loader2.ResultHolder<IdList<Purchase2, Purchase2.PurchaseId>> catalog = new Loader2.ResultHolder<>();
            Loader2.ResultHolder<IdList<Product, Product.ProductId>> offers = new Loader2.ResultHolder<>();
            // Both fetches ask for the full range 0 to Long.MAX_VALUE with the flag set to true,
            // and they fill catalog and offers through value futures of the same loader.
            session.getNetwork().getCashStore().fetchLedger(loader.toValueFuture(catalog), 0, Long.MAX_VALUE, true);
            session.getNetwork().getCashStore().fetchItems(loader.toValueFuture(offers), 0, Long.MAX_VALUE, true);
            // The builder gets both holders and reads their values in handleDone.
            loader.loadData(new InventoryPanelBuilder(this, session, catalog, offers));
        }
    }
}
