package store.purchase.ui;

import app.ui.menu2.Dropdown;

/**
 * A new kind picked in the product editor counts as an edit of the form.
 */
public class KindChangeListener implements Dropdown.Callback {
    private final ProductInfo.EditorPresenterImpl presenter;

    public KindChangeListener(ProductInfo.EditorPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSelect() {
        // As LicenseRefreshRunnable: forwards to the presenter's listener, which must be set by then.
        ProductInfo.EditorPresenterImpl.getListener(presenter).onAction();
    }
}
