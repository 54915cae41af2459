/*
 * Relays the base screen's ready and abort callbacks to the InventoryBuyScreen's listener, and
 * does nothing when no listener is set.
 */
package store.purchase.ui;

public class BuyScreenForwarder implements InventoryBuyScreen.InventoryBuyScreenBase.Callback {
  public BuyScreenForwarder(InventoryBuyScreen screen) { this.screen = screen; }

  public final InventoryBuyScreen screen;

  @Override public void onReady() {
    if (screen.listener != null) { screen.listener.onReady(); }
  }

  @Override public void onAbort() {
    if (screen.listener != null) { screen.listener.onAbort(); }
  }
}
