/*
 * Callback that, when its action fires, clears the selection of the product item it was built with
 * by passing null.
 */
package app.ui.diplomacy;

import app.ui.PositionedWidget;

public class ClearSelectionListener implements PositionedWidget.Callback {
    public final ProductItem owner;

    public ClearSelectionListener(ProductItem item) {
        owner = item;
    }

    @Override
    public void onAction() {
        ProductItem.setSelection(owner, null);
    }
}
