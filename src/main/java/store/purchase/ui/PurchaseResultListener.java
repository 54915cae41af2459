/*
 * Handles a picture picked for the product panel. It saves the chosen file's parent folder in the
 * launcher settings, points the panel's picture view at the settings' storage, then runs the
 * panel's action listener. The picture and bitmap arguments are not read.
 */
package store.purchase.ui;

import app.film.Picture;
import app.game.launch.GameLauncher.ConfigStore;
import app.image.Bitmap;
import app.storage.StorageFile;
import app.ui.dialog2.SelectableView;
import store.purchase.ui.ProductDialog.ProductPanel;

public class PurchaseResultListener implements SelectableView.SelectionListener {
    public final ProductPanel controller;

    public PurchaseResultListener(ProductPanel parent) {
        this.controller = parent;
    }

    public void onSelect(Picture picture, Bitmap bitmap, StorageFile file) {
        ConfigStore.getInstance().getSettings().setFolder(file.getParent());
        ProductPanel.getPictureView(controller).setAsset(ConfigStore.getInstance().getSettings().getStorage());
        ProductPanel.getActionListener(controller).execute();
    }
}
