/*
 * Thread-safe action that reports plain completion to the InventoryListener as onCancel and an
 * exception as onError; the Inventory passed in is only kept as a field.
 */
package store.inventory;

import store.inventory.Inventory.InventoryListener;
import app.render.task.Action.ThreadSafeAction;

public class ResultCallback2 extends ThreadSafeAction {
  public ResultCallback2(Inventory delegate,
                         InventoryListener listener) {
    this.inventory = delegate;
    this.listener = listener;
  }

  public void handleDone() { listener.onCancel(); }

  public void handleError(Exception x) { listener.onError(x); }

  public final Inventory inventory;
  public final InventoryListener listener;
}
