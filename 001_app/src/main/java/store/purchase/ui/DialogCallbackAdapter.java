package store.purchase.ui;

/**
 * Passes the buy screen's abort and ready events on to the drawer's BuyListener; with no listener
 * set they are dropped.
 */
public class DialogCallbackAdapter implements InventoryBuyScreen.InventoryBuyScreenBase.Callback {
    public final InventoryBuyScreen screen;

    public DialogCallbackAdapter(InventoryBuyScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAbort() {
        if (InventoryBuyScreen.getListener(screen) != null) {
            InventoryBuyScreen.getListener(screen).onAbort();
        }
    }

    @Override
    public void onReady() {
        if (InventoryBuyScreen.getListener(screen) != null) {
            InventoryBuyScreen.getListener(screen).onReady();
        }
    }
}
