/*
 * Menu click handler that opens ProductEditorDialog for one Purchase2, passing the session
 * network's cash store and an ItemAddListener that refreshes the screen's account afterward.
 */
package store.purchase.ui;

import app.ui.dialog2.MenuButton;
import store.inventory.Purchase2;

public class ItemAddTask implements MenuButton.ClickListener {
  public ItemAddTask(InventoryPanelBuilder panel, Purchase2 product) { this.panel = panel; this.product = product; }
  public final InventoryPanelBuilder panel;
  public final Purchase2 product;

  public void onClick() {
    ProductEditorDialog.showEditor(new ItemAddListener(this),
                                   panel.session.getNetwork().getCashStore(),
                                   product);
  }
}
