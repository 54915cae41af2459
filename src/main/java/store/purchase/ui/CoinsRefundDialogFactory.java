/*
 * Factory for CoinsRefundDialogType that creates a CoinsRefundDialog.Panel for the given form
 * context and passes null as the game context.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class CoinsRefundDialogFactory extends CoinsRefundDialog.Factory {
  public CoinsRefundDialogFactory(CoinsRefundDialogType type) {
    this.type = type;
  }
  public final CoinsRefundDialogType type;

  @Override public CoinsRefundDialog.Base create(FormContext context) {
    return new CoinsRefundDialog.Panel(context, null);
  }
}
