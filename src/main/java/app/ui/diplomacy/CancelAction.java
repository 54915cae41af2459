/*
 * Button click handler that passes a reference to its product item to the listener's cancel
 * callback, then hides that item.
 */
package app.ui.diplomacy;

import app.ui.menu2.Button;

public class CancelAction extends Button.ClickAdapter {

  public final ProductItem source;
  public final ProductItem.Listener listener;

  public CancelAction(ProductItem source, ProductItem.Listener listener) {
    this.source = source;
    this.listener = listener;
  }

  @Override
  public void onClick() {
    listener.cancel(ProductItem.toRef(source));
    source.hide();
  }
}
