/*
 * Product editor listener created by ItemAddTask; any product change reapplies the panel's session
 * to its screen through setAccount, without using the changed product.
 */
package store.purchase.ui;

import store.inventory.Purchase2;
import store.purchase.ui.ProductEditorDialog.ProductEditorListener;

public class ItemAddListener implements ProductEditorListener {
  public ItemAddListener(ItemAddTask task) { this.task = task; }

  @Override public void onProductChanged(Purchase2 product) {
    this.task.panel.screen.setAccount(this.task.panel.session);
  }

  public final ItemAddTask task;
}
