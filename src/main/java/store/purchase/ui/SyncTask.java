/*
 * Menu click handler that opens the product type picker over the session account's products, with
 * an EventList that updates the screen on change.
 */
package store.purchase.ui;

import app.ui.dialog2.MenuButton;

public class SyncTask implements MenuButton.ClickListener {
    public final InventoryPanelBuilder builder;

    public SyncTask(InventoryPanelBuilder builder) {
        this.builder = builder;
    }

    public void onClick() {
        ProductEditorDialog.pickType(new EventList(this), this.builder.session.getAccount().getProducts());
    }
}
