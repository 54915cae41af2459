package store.purchase.ui;

import app.ui.dialog2.ValueSlider;

/**
 * A new tint picked in the product editor counts as an edit of the form.
 */
public class TintChangeListener implements ValueSlider.ValueSliderListener {
    private final ProductInfo.EditorPresenterImpl presenter;

    public TintChangeListener(ProductInfo.EditorPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onValueChanged(int value) {
        // As LicenseRefreshRunnable: forwards to the presenter's listener, which must be set by then.
        ProductInfo.EditorPresenterImpl.getListener(presenter).onAction();
    }
}
