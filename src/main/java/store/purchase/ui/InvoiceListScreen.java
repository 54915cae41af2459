/*
 * Drawer panel that lists a user's invoices. load shows a progress dialog and asks the network
 * CashStore for the user's records over the whole range from 0 to Long.MAX_VALUE.
 * InvoiceLoadCallback then builds an InvoiceListScreen and passes it the sorted purchases with
 * their matching infos. The default constructor gets its presenter from WrapperContext for
 * invoiceType, whose factory chain (ProductFactory to ProductPresenterFactory) builds an
 * InvoiceListPresenter. That presenter shows the rows in a PurchaseListPage that scrolls inside a
 * CheckBox.
 */
package store.purchase.ui;

import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperContext;
import app.ui.container.Component;
import app.ui.control.CheckBox;
import app.ui.layout.split.KineticScroller;
import app.phone.util.PhoneNumberFacade;
import app.game.context.GameContext;
import app.account.status.User;
import store.inventory.Purchase;
import store.inventory.Purchase2;

public class InvoiceListScreen extends ForwardingDrawer {
    public InvoiceListScreen() {
        this((InvoiceListBase) WrapperContext.DEFAULT.create(InvoiceListBase.invoiceType));
    }

    public InvoiceListScreen(InvoiceListBase presenter) {
        super(presenter);
    }

    /**
     * load all invoices for this account
     */
    public static void load(GameContext context, User user) {
        Dialogs.Progress dialog = Dialogs.show(
                PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
        // The progress dialog is handed to the callback, which hides it on both success and error.
        context.getNetwork().getCashStore().fetchRecords(new InvoiceLoadCallback(dialog,context),
                0, Long.MAX_VALUE, user);
    }

    @Override
    public InvoiceListBase getWrapper() {
        return (InvoiceListBase) super.getWrapper();
    }

    /**
     * The two arrays are parallel: infos[i] belongs to purchases[i], which is how
     * InvoiceLoadCallback fills them.
     */
    public void showInvoices(Purchase[] purchases, Purchase2[] infos) {
        getWrapper().showInvoices(purchases, infos);
    }

    public abstract static class InvoiceListFactoryBase implements Forms.Typed {
        @Override
        public final Forms.OptionType getType() {
            return InvoiceListBase.invoiceType;
        }
    }

    public abstract static class InvoiceListBase extends ForwardingDrawer.Base {
        public static final Forms.OptionType invoiceType = new ProductFactory();

        public InvoiceListBase(Forms.FormContext context) {
            super(context);
        }

        public abstract void showInvoices(Purchase[] purchases, Purchase2[] infos);
    }

    public static class InvoiceListPresenter extends InvoiceListBase {
        private PurchaseListPage purchaseList;
        private CheckBox checkBox;

        public InvoiceListPresenter(Forms.FormContext context) {
            super(context);
            purchaseList = new PurchaseListPage((PurchaseListPage.PurchaseListViewBase) get(PurchaseListPage.PurchaseListViewBase.TYPE));
            checkBox = new CheckBox(getContext().createStateMachine());
            checkBox.setLabel(PhoneNumberFacade.normalize("Invoices[i18n]: Invoices"));
            // The purchase list scrolls inside a 380 by 380 box, which is set as the CheckBox
            // content.
            checkBox.setContent(LayoutFactory.createSizedBox(
                    new KineticScroller(getContext().createGestureRecognizer(),purchaseList), 380, 380));
        }

        @Override
        public void paint(Component component, int i, int h) {
            // Only the CheckBox is attached; it carries the scrolling purchase list.
            component.attach(checkBox);
        }

        @Override
        public void showInvoices(Purchase[] purchases, Purchase2[] infos) {
            purchaseList.showPurchases(purchases, infos);
        }
    }
}
