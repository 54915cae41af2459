/*
 * Factory for purchase views. create always returns a new SummaryView built with the default form
 * context.
 */
package app.checkout.payment;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ViewFactory extends PurchaseView.ViewTypeBase {

   public final PurchaseViewType viewType;

   public ViewFactory( final PurchaseViewType viewType ) {
      this.viewType = viewType;
   }
   @Override
   public PurchaseView.PurchaseViewBase create( FormContext vm ) {
      return new PurchaseView.SummaryView();
   }
}
