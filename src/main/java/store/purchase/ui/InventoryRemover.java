/*
 * Menu click handler that removes one special-ID row from a product panel and then runs the
 * panel's actionListener.
 */
package store.purchase.ui;

import app.distribution.Market;
import app.ui.dialog2.MenuButton;

public class InventoryRemover implements MenuButton.ClickListener {
  public InventoryRemover(ProductDialog.ProductPanel panel, Market id) { this.panel = panel; this.id = id; }
  public final ProductDialog.ProductPanel panel;
  public final Market id;


  public void onClick() {
    // indexOf finds the first entry equal to id, and that index is removed from the row container
    // and from all three lists, which must stay aligned.
    int index = panel.specialIds.indexOf(id);
    panel.specialRows.removeChildAt(index);
    panel.specialRowPanels.remove(index);
    panel.specialIds.remove(index);
    panel.specialIdFields.remove(index);
    panel.actionListener.execute();
  }
}
