package store.purchase.ui;

import app.ui.menu2.ToggleButton2;

public class ProductToggleListener extends ToggleButton2.Listener {
  public ProductToggleListener(ProductDialog.ProductPanel panel) { this.panel = panel; }
  public final ProductDialog.ProductPanel panel;

  /**
   * Any toggle change makes the panel run its listener.
   */
  @Override public void onChange() {
    panel.actionListener.execute();
  }
}
