package store.purchase.ui;

import app.ui.container.Clickable;

public class ProductClickListener implements Clickable.Listener {
  public ProductClickListener(InventoryPanel panel) { this.panel = panel; }
  public final InventoryPanel panel;

  /**
   * A click makes the panel run its listener.
   */
  public void onClick() {
    panel.listener.run();
  }
}
