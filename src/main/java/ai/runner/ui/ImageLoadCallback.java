/*
 * Final step of the icon import that ImageSelectCallback starts, and it closes the progress
 * indicator first in both outcomes. Only a bitmap of exactly 80 by 80 pixels is turned into a
 * Picture, set as the icon and saved through the host's callbacks. Any other size gets a message
 * and leaves the icon unchanged, and a load failure is shown as an error dialog.
 */
package ai.runner.ui;

import app.film.Picture;
import app.image.Bitmap;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

/**
 * Receives the loaded image and applies it if it is 80x80.
 */
public class ImageLoadCallback extends Callback.ThreadSafeCallback<Bitmap> {

    public final ImageSelectCallback owner;
    public final Dialogs.Progress loadingIndicator;

    public ImageLoadCallback(ImageSelectCallback owner,
                             Dialogs.Progress loadingIndicator) {
        this.owner = owner;
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    public void handleSuccess(Bitmap bitmap) {
        loadingIndicator.close();
        if (bitmap.getW() == 80 &&
                bitmap.getHeight2() == 80) {
            // owner.owner.host is the host of the RefreshAction that opened the file selector; the
            // icon is set before onSave so that the save includes it.
            BundleEditor.getMap(owner.owner.host).setIcon(Picture.fromBitmap(bitmap));
            BundleEditor.getCallbacks(owner.owner.host).onSave();
        } else {
            Dialogs.showMessage(PhoneNumberFacade.normalize("Wrong image dimensions. Required: 80x80."));
        }
    }

    @Override
    public void handleError(Exception e) {
        loadingIndicator.close();
        Dialogs.showError(e);
    }
}
