/*
 * Option type whose createFactory returns a new InventoryBuyViewFactory on each call.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class InventoryBuyViewType extends OptionType {
   @Override
   public InventoryBuyScreen.InventoryBuyScreenType createFactory() {
      return new InventoryBuyViewFactory(this);
   }
}
