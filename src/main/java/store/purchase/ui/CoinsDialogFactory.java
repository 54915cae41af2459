/*
 * Factory for CoinsDialogTypeBase that builds a new CoinsDialog.Panel for each form context it is
 * given.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class CoinsDialogFactory extends CoinsDialog.Factory {

  public CoinsDialogFactory(CoinsDialogTypeBase type) {
    this.type = type;
  }
  public final CoinsDialogTypeBase type;

  @Override public CoinsDialog.Base create(FormContext context) {
    return new CoinsDialog.Panel(context);
  }
}
