/*
 * Factory returned by PurchaseListViewType; create builds a PurchaseListView, which takes no form
 * context, so the context argument is not passed on.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class PurchaseListViewFactory extends PurchaseListPage.PurchaseListViewFactoryBase {
    public PurchaseListViewFactory(PurchaseListViewType type) {
        super();

    }

    @Override
    public PurchaseListPage.PurchaseListViewBase create(FormContext context) {
        return new PurchaseListPage.PurchaseListView();
    }
}
