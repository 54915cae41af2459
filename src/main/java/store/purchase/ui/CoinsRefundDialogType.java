package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class CoinsRefundDialogType extends OptionType {

  /** Creates the factory for this type. */
  @Override
  public CoinsRefundDialog.Factory createFactory() {
    // A new factory for each call, keeping a reference to this type.
    return new CoinsRefundDialogFactory(this);
  }
}
