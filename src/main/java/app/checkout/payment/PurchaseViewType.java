/*
 * Option type for purchase views. Its factory is a ViewFactory bound to this instance.
 */
package app.checkout.payment;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PurchaseViewType extends OptionType {
   @Override
   public PurchaseView.ViewTypeBase createFactory() {
      return new ViewFactory( this );
   }
}
