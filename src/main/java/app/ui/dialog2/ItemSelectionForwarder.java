/*
 * Bridges the peer-level SelectionCallback to the SelectableView's own SelectionListener. The
 * picture, bitmap and storage file pass through unchanged, and nothing happens while the view has
 * no listener set.
 */
package app.ui.dialog2;

import app.film.Picture;
import app.image.Bitmap;
import app.storage.StorageFile;

public class ItemSelectionForwarder implements SelectableView.SelectableViewBase.SelectionCallback {
    public final SelectableView owner;

    public ItemSelectionForwarder(SelectableView selectableView) {
        owner = selectableView;
    }

    @Override
    public void onSelect(Picture picture, Bitmap bitmap, StorageFile storageFile) {
        if (SelectableView.getSelectionListener(owner) != null) {
            SelectableView.getSelectionListener(owner).onSelect(picture, bitmap, storageFile);
        }
    }
}
