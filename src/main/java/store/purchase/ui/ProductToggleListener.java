/*
 * Toggle button adapter that runs the product panel's actionListener on every click, whether the
 * click checks or unchecks.
 */
package store.purchase.ui;

import app.ui.menu2.ToggleButton2;

public class ProductToggleListener extends ToggleButton2.CheckedAdapter {
  public ProductToggleListener(ProductDialog.ProductPanel panel) { this.panel = panel; }
  public final ProductDialog.ProductPanel panel;

  @Override public void onClick() {
    panel.actionListener.execute();
  }
}
