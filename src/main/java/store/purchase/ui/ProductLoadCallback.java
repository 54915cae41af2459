package store.purchase.ui;

import app.id.IdList;
import app.ui.layouts.Dialogs;
import app.game.context.GameContext;
import app.render.task.Callback;
import app.account.status.User;
import store.inventory.CachedBalance;

/**
 * First step of loading a product selection: after the balances arrive, it fetches the purchases
 * and hands both to ReceiptsCallback.
 */
public final class ProductLoadCallback extends Callback.Adapter<IdList<CachedBalance, CachedBalance.Key>> {
    /**
     * client to look up purchases
     */
    private final GameContext client;

    /**
     * account being loaded
     */
    private final User store;

    /**
     * current dialog
     */
    final Dialogs.Progress progress;

    /**
     * caller to notify on return
     */
    final ProductSelectionDialog.ProductSelectionListener listener;

    /**
     * view the selection is shown on; none is handed in, so the registered one is used
     */
    final ProductSelectionDialog.Base base = null;

    public ProductLoadCallback(GameContext client,
                               Dialogs.Progress progress, User user,
                               final ProductSelectionDialog.ProductSelectionListener listener) {
        super();
        this.client = client;
        this.progress = progress;
        store = user;
        this.listener = listener;
    }

    @Override
    public void onSuccess(final IdList<CachedBalance, CachedBalance.Key> balances) {
        // The range 0 to Long.MAX_VALUE requests every item. The progress dialog is not hidden
        // here; closing it is left to ReceiptsCallback.
        client.getNetwork().getCashStore().fetchItems(new ReceiptsCallback(this,balances), 0, Long.MAX_VALUE, true);
    }

    @Override
    public void onError(Exception e) {
        progress.hide();
        // Once the error dialog is dismissed, the listener receives onAccept.
        Dialogs.showError(e, new ProductErrorRunnable(this));
    }
}
