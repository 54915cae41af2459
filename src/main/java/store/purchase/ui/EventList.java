/*
 * Product editor listener that, after any product change, passes the builder's session to the
 * screen's setAccount, ignoring which product changed.
 */
package store.purchase.ui;

import store.inventory.Purchase2;

public class EventList implements ProductEditorDialog.ProductEditorListener {
    public final SyncTask task;

    public EventList(SyncTask task) {
        this.task = task;
    }

    @Override
    public void onProductChanged(Purchase2 product) {
        this.task.builder.screen.setAccount(this.task.builder.session);
    }
}
