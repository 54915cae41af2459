/*
 * After BargainEditorPanel reports a loaded product, reapplies the panel's session to its screen
 * through setAccount, without using the loaded product.
 */
package store.purchase.ui;

import store.inventory.Product;
import store.purchase.ui.BargainEditorPanel.BargainListener;

public class BargainLoadListener implements BargainListener {
  public BargainLoadListener(ItemUpdateTask task) { this.task = task; }
  public final ItemUpdateTask task;

  @Override public void onProductLoaded(Product item) {
    this.task.panel.screen.setAccount(this.task.panel.session);
  }
}
