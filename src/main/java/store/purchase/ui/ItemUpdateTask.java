/*
 * Menu click handler that opens BargainEditorPanel for a Product and its Purchase2 using the
 * session network's cash store. Its BargainLoadListener then reapplies the session to the screen.
 */
package store.purchase.ui;

import app.ui.dialog2.MenuButton;
import store.inventory.Product;
import store.inventory.Purchase2;

public class ItemUpdateTask implements MenuButton.ClickListener {
  public ItemUpdateTask(InventoryPanelBuilder panel, Product item, Purchase2 product) { this.panel = panel; this.item = item; this.product = product; }
  public final InventoryPanelBuilder panel;
  public final Product item;
  public final Purchase2 product;

  public void onClick() {
    BargainEditorPanel.show
      (
       new BargainLoadListener(this),
       panel.session.getNetwork().getCashStore(),
       item,
       product
       );
  }
}
