/*
 * Factory returned by PurchaseDetailViewType; create builds a PurchaseDetailView and passes null,
 * which its constructor does not read, instead of the context.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class PurchaseViewFactory extends PurchaseDetailPage.PurchaseDetailViewFactoryBase {
    public PurchaseViewFactory(PurchaseDetailViewType type) {
        super();

    }

    @Override
    public PurchaseDetailPage.PurchaseDetailViewBase create(FormContext context) {
        return new PurchaseDetailPage.PurchaseDetailView(null);
    }
}
