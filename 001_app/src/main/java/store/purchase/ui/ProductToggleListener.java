package store.purchase.ui;

import app.ui.menu2.ToggleButton2;

public class ProductToggleListener extends ToggleButton2.Listener {
  public ProductToggleListener(InventoryPanel panel) { this.panel = panel; }
  public final InventoryPanel panel;

  /**
   * Any toggle change makes the panel run its listener.
   */
  @Override public void onChange() {
    panel.listener.run();
  }
}
