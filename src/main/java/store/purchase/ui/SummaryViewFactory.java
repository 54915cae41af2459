/*
 * Factory returned by SummaryViewType; create builds a ProductDialog.ProductPanel and does not
 * pass the form context on.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class SummaryViewFactory extends ProductDialog.ProductDialogType {
    public SummaryViewFactory(SummaryViewType type) {
        super();

    }

    @Override
    public ProductDialog.DialogHost create(FormContext context) {
        return new ProductDialog.ProductPanel();
    }
}
