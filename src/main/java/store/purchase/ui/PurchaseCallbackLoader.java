/*
 * First step in loading products for the selection dialog. When the products arrive, it asks the
 * cash store for all balances through a PurchaseLoadCallback that carries the products along.
 */
package store.purchase.ui;

import app.render.task.Callback;
import app.cash.store.CashStore;
import store.inventory.Product;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextInput;

public final class PurchaseCallbackLoader extends Callback.Base<Product[]> {
    public final CashStore cashStore;
    public final Dialogs.Progress progress;
    public final ProductSelectionDialog.Base base;

    public PurchaseCallbackLoader(final CashStore config, final Dialogs.Progress progress, ProductSelectionDialog.Base base) {
        this.cashStore = config;
        this.progress = progress;
        this.base = base;
    }

    @Override
    public void onSuccess(final Product[] products) {
        // The progress dialog stays open here; PurchaseLoadCallback dismisses it once the second
        // fetch ends.
        final PurchaseLoadCallback purchaseLoadCallback = new PurchaseLoadCallback(this, products);
        this.cashStore.fetchAll(purchaseLoadCallback);
    }

    public void onError(final Exception e) {
        // On failure the progress is dismissed first, and the error alert can retry by refreshing
        // base.
        this.progress.dismiss();
        Dialogs.showError(e, new LoadErrorHandler(this));
    }
}
