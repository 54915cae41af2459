/*
 * Factory for invoiceType that builds a new InvoiceListPresenter for each form context it gets,
 * and keeps the owning ProductFactory in factory.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.Forms;

public class ProductPresenterFactory extends InvoiceListScreen.InvoiceListFactoryBase {
    /**
     * owning type
     */
    private final ProductFactory factory;

    public ProductPresenterFactory(ProductFactory factory) {
        this.factory = factory;
    }

    @Override
    public InvoiceListScreen.InvoiceListBase create(Forms.FormContext context) {
        return new InvoiceListScreen.InvoiceListPresenter(context);
    }
}
