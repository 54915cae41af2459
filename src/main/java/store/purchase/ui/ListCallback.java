package store.purchase.ui;

import app.ui.control.CheckBox;

/**
 * forwards a click as an accept to the view's callback
 */
public class ListCallback implements CheckBox.Listener {
    /**
     * owner
     */
    private final ProductSelectionDialog.ProductSelectionView owner;

    public ListCallback(ProductSelectionDialog.ProductSelectionView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        // Every click on the checkbox counts as an accept. The view's callback must not be null.
        ProductSelectionDialog.ProductSelectionView.getCallback(owner).onAccept();
    }
}
