/*
 * Option type whose factory is a new CoinsDialogMenuType bound to this instance.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;
import store.purchase.ui.CashMenu.CashMenuType;

public final class CoinsDialogType extends OptionType {

  @Override public CashMenuType createFactory() {
    return new CoinsDialogMenuType(this);
  }
}
