/*
 * Option type whose createFactory returns a new SummaryViewFactory on each call.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class SummaryViewType extends OptionType {
   @Override
   public ProductDialog.ProductDialogType createFactory() {
      return new SummaryViewFactory(this);
   }
}
