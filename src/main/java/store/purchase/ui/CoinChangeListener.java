package store.purchase.ui;

import app.ui.container.Clickable;

/**
 * A step of the coin spinner counts as an edit of the form.
 */
public class CoinChangeListener implements Clickable.ClickListener {
    private final ProductInfo.EditorPresenterImpl presenter;

    public CoinChangeListener(ProductInfo.EditorPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {
        // As LicenseRefreshRunnable: forwards to the presenter's listener, which must be set by then.
        ProductInfo.EditorPresenterImpl.getListener(presenter).onAction();
    }
}
