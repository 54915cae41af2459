/*
 * Dropdown callback that runs the product panel's actionListener each time an entry is selected.
 */
package store.purchase.ui;

import app.ui.menu2.Dropdown;

public class ProductDropdownCallback implements Dropdown.Callback {
  public ProductDropdownCallback(ProductDialog.ProductPanel panel) { this.panel = panel; }
  public final ProductDialog.ProductPanel panel;
  
  @Override public void onSelect() {
    panel.actionListener.execute();
  }
}
