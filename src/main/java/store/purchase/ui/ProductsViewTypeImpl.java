/*
 * Option type behind ProductsViewBase.TYPE; each createFactory call returns a new
 * ProductsViewFactory.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ProductsViewTypeImpl extends OptionType {
   @Override
   public ProductsPage.ProductsViewType createFactory() {
      return new ProductsViewFactory(this);
   }
}
