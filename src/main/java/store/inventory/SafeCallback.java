/*
 * Action that relays its own outcome to the inventory's pending restore action.
 */
package store.inventory;

import app.render.task.Action;

public class SafeCallback extends Action {
  public SafeCallback(Inventory delegate) { this.inventory = delegate; }

  public final Inventory inventory;

  @Override public void onDone() {
    // The restore is flagged as running before the pending action is handed the result.
    inventory.restoreInProgress = true;
    Action temp;
    // The pending action is taken and cleared under the inventory lock so it is consumed once,
    // then invoked after the lock is released.
    synchronized (inventory.lock) { temp = inventory.pendingRestore; inventory.pendingRestore = null; }
    temp.onDone();
  }

  @Override public void onError(Exception x) {
    Action temp;
    synchronized (inventory.lock) { temp = inventory.pendingRestore; inventory.pendingRestore = null; }
    temp.onError(x);
  }
}
