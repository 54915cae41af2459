/*
 * Product selection listener whose accept and reject handlers both do nothing, so any result
 * passed to it is ignored.
 */
package store.purchase.ui;

public class EmptyCallback implements ProductSelectionDialog.ProductSelectionListener {
    private final BuyCoinsAction owner;

    public EmptyCallback(BuyCoinsAction owner) {
        this.owner = owner;
    }

    @Override
    public void onAccept() {

    }

    @Override
    public void onReject() {

    }
}
