/*
 * Runs a single purchase of a product. startBuy builds the screen, sets the item, the user and the
 * listener, and attaches it to the cached panel. The outer drawer copies each setter into the
 * wrapped InventoryBuyScreenBase, which it gets from Forms.DEFAULT by TYPE, and gives that wrapper
 * a BuyScreenForwarder built on this screen as its callback. The work happens when
 * InventoryBuyScreenImpl is painted: it shows a progress dialog and asks the Inventory to purchase
 * the item. BuyCallback then routes the result to the wrapper's callback as onAbort or onReady.
 */
package store.purchase.ui;

import app.account.status.User;
import app.logging.Logs;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;
import app.ui.widget.wrapper.ForwardingDrawer;
import store.inventory.Inventory;
import store.inventory.Product;

public class InventoryBuyScreen extends ForwardingDrawer {
    public Inventory account;
    public BuyListener listener;
    public User inventory;
    public Product item;

    public InventoryBuyScreen(Inventory account) {
        // The form registered for TYPE is cast, so it must be an InventoryBuyScreenBase.
        this((InventoryBuyScreenBase) Forms.DEFAULT.get(InventoryBuyScreenBase.TYPE), account);
    }

    public static BuyListener getListener(InventoryBuyScreen screen) {
        return screen.listener;
    }

    public InventoryBuyScreen(InventoryBuyScreenBase view, Inventory account) {
        super(view);
        view.setListener(new BuyScreenForwarder(this));
        setAccount(account);
    }

    public InventoryBuyScreen setListener(BuyListener listener) {
        this.listener = listener;
        return this;
    }

    public void setAccount(Inventory account) {
        this.account = account;
        getScreen().setAccount(account);
    }

    public void setItem(Product item) {
        this.item = item;
        getScreen().setItem(item);
    }

    public void setInventory(User inventory) {
        this.inventory = inventory;
        getScreen().setInventory(inventory);
    }

    /**
     * This cast holds because the constructor passed an InventoryBuyScreenBase to super.
     */
    public InventoryBuyScreenBase getScreen() {
        return (InventoryBuyScreenBase) getWrapper();
    }

    public static void startBuy(Inventory account, Product item, User inventory, BuyListener listener) {
        InventoryBuyScreen view = new InventoryBuyScreen(account);
        view.setItem(item);
        view.setInventory(inventory);
        view.setListener(listener);
        // Attaching comes last because the wrapper starts the purchase when painted and reads
        // account, item and inventory at that point.
        LayoutFactory.getCachedPanel().attach(view);
    }

    public abstract static class InventoryBuyScreenBase extends ForwardingDrawer.DrawerWrapper {
        /**
         * Key used with Forms.DEFAULT to pick the wrapper implementation for this screen.
         */
        public static final OptionType TYPE = new InventoryBuyViewType();

        public InventoryBuyScreenBase(FormContext context) {
            super(context);
        }

        public abstract void setListener(Callback listener);

        public abstract void setAccount(Inventory account);

        public abstract void setItem(Product item);

        public abstract void setInventory(User inventory);

        public interface Callback {
            void onAbort();

            void onReady();
        }
    }

    public interface BuyListener {
        void onAbort();

        void onReady();
    }

    public abstract static class InventoryBuyScreenType implements Typed {
        public final OptionType getType() {
            return InventoryBuyScreenBase.TYPE;
        }
    }

    public static class InventoryBuyScreenImpl extends InventoryBuyScreenBase {
        public Callback listener;
        public Inventory account;
        public Product item;
        public User inventory;

        public InventoryBuyScreenImpl() {
            this(Forms.DEFAULT);
        }

        public static Callback getListener(InventoryBuyScreenImpl screen) {
            return screen.listener;
        }

        public InventoryBuyScreenImpl(FormContext context) {
            super(context);
        }

        @Override
        public void setListener(Callback listener) {
            this.listener = listener;
        }

        @Override
        public void setAccount(Inventory account) {
            this.account = account;
        }

        @Override
        public void setItem(Product item) {
            this.item = item;
        }

        @Override
        public void setInventory(User inventory) {
            this.inventory = inventory;
        }

        @Override
        public void paint(Component view, int x, int y) {
            Logs.debug("XUInventoryBuy.open(...)");
            // The dialog is attached to the view being painted, so it is on screen while the
            // purchase runs.
            Dialogs.ProgressDialog progress = Dialogs.show((CharSequence) (PhoneNumberFacade.normalize("purchasing[i18n]: purchasing") + "..."));
            view.attach(progress.view);
            // account, item and inventory must already be set, and BuyCallback dismisses this
            // progress dialog on every outcome.
            account.purchaseItem(new BuyCallback(this, progress), item, inventory);
        }
    }
}
