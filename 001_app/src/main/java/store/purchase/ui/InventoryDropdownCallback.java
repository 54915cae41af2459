package store.purchase.ui;

import app.ui.menu2.Dropdown;

public class InventoryDropdownCallback implements Dropdown.DropdownCallback {
  public InventoryDropdownCallback(ProductDialog.ProductPanel panel) { this.panel = panel; }
  public final ProductDialog.ProductPanel panel;
  
  @Override public void onAction() {
    // Any dropdown action makes the panel run its listener.
    panel.actionListener.execute();
  }
}
