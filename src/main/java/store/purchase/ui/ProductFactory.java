/*
 * OptionType behind InvoiceListBase.invoiceType; its factory is a new ProductPresenterFactory
 * bound to this type.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.Forms;

public final class ProductFactory extends Forms.OptionType {
    @Override
    public InvoiceListScreen.InvoiceListFactoryBase createFactory() {
        return new ProductPresenterFactory(this);
    }
}
