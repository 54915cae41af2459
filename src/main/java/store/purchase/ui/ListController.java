/*
 * Menu click handler that runs BargainEditorPanel.promptUniqueId for a Purchase2 with the
 * session's cash store. Its ProductInfoListener then reapplies the session to the screen.
 */
package store.purchase.ui;

import app.ui.dialog2.MenuButton;
import store.inventory.Purchase2;

public class ListController implements MenuButton.ClickListener {
  public ListController(InventoryPanelBuilder panel, Purchase2 product) { this.panel = panel; this.product = product; }
  public final InventoryPanelBuilder panel;
  public final Purchase2 product;

  public void onClick() {
    BargainEditorPanel.promptUniqueId
      (
       new ProductInfoListener(this),
       panel.session.getNetwork().getCashStore(),
       product
       );
  }
}
