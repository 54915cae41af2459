package store.purchase.ui;

import app.film.Picture;
import app.image.Bitmap;
import app.storage.StorageFile;
import app.ui.dialog2.SelectableView;

/**
 * A picture picked in the product editor counts as an edit of the form; the field keeps the
 * picture itself.
 */
public class PictureChangeListener implements SelectableView.SelectionListener {
    private final ProductInfo.EditorPresenterImpl presenter;

    public PictureChangeListener(ProductInfo.EditorPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSelect(Picture picture, Bitmap bitmap, StorageFile storageFile) {
        // As LicenseRefreshRunnable: forwards to the presenter's listener, which must be set by then.
        ProductInfo.EditorPresenterImpl.getListener(presenter).onAction();
    }
}
