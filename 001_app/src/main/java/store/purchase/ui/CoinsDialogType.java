package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class CoinsDialogType extends OptionType {

  /**
   * Each call makes a new factory tied to this type.
   */
  @Override public CashMenuType createFactory() {
    return new CoinsDialogMenuType(this);
  }
}
