package store.purchase.ui;

public class BuyScreenForwarder implements InventoryBuyScreenBase.Listener {
  public BuyScreenForwarder(InventoryBuyScreen screen) { this.screen = screen; }

  public final InventoryBuyScreen screen;

  @Override public void onConfirm() {
    // With no listener set, confirm and cancel are dropped without a call.
    if (screen.listener != null) { screen.listener.onConfirm(); }
  }

  @Override public void onCancel() {
    if (screen.listener != null) { screen.listener.onCancel(); }
  }
}
