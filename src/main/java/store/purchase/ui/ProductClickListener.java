/*
 * Click listener that runs the product panel's actionListener whenever the clickable is pressed.
 */
package store.purchase.ui;

import app.ui.container.Clickable;

public class ProductClickListener implements Clickable.ClickListener {
  public ProductClickListener(ProductDialog.ProductPanel panel) { this.panel = panel; }
  public final ProductDialog.ProductPanel panel;

  public void onClick() {
    panel.actionListener.execute();
  }
}
