/*
 * Factory returned by ProductsViewTypeImpl; create builds a ProductsView on the given form
 * context, and the constructor ignores its type argument.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ProductsViewFactory extends ProductsPage.ProductsViewType {
    public ProductsViewFactory(ProductsViewTypeImpl type) {
        super();

    }

    @Override
    public ProductsPage.ProductsViewBase create(FormContext context) {
        return new ProductsPage.ProductsView(context);
    }
}
