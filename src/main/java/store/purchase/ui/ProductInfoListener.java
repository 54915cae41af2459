/*
 * Bargain listener created by ListController; when a product loads it reapplies the panel's
 * session to its screen through setAccount and does not use the loaded value.
 */
package store.purchase.ui;

import store.inventory.Product;
import store.purchase.ui.BargainEditorPanel.BargainListener;

public class ProductInfoListener implements BargainListener {
  public ProductInfoListener(ListController controller) {
    this.controller = controller;
  }

  public final ListController controller;

  @Override public void onProductLoaded(Product value) {
    controller.panel.screen.setAccount(controller.panel.session);
  }
}
