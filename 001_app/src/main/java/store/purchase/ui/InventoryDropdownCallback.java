package store.purchase.ui;

import app.ui.menu2.Dropdown;

public class InventoryDropdownCallback implements Dropdown.DropdownCallback {
  public InventoryDropdownCallback(InventoryPanel panel) { this.panel = panel; }
  public final InventoryPanel panel;
  
  @Override public void onAction() {
    // Any dropdown action makes the panel run its listener.
    panel.listener.run();
  }
}
