/*
 * Task passed with the load error dialog by ProductLoadCallback.onError; running it notifies that
 * callback's listener through onAccept.
 */
package store.purchase.ui;

import app.ui.layouts.Dialogs;

/**
 * error dialog callback
 */
public class ProductErrorRunnable extends Dialogs.Task {
    private final ProductLoadCallback owner;

    public ProductErrorRunnable(ProductLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onAccept();
    }
}
