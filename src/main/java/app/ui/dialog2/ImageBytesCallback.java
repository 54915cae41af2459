/*
 * Finishes an image pick once the original file's bytes have loaded. It closes the progress dialog
 * and keeps the loaded bytes only when they carry a PNG signature with bit depth 8; otherwise it
 * falls back to the picture decoded earlier. It then hands the result to the selectable view peer.
 */
package app.ui.dialog2;

import app.film.Picture;
import app.id.Pair;
import app.image.Bitmap;
import app.image.codec.PngWriter;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.ui.layouts.Dialogs;

public class ImageBytesCallback extends Callback.ThreadSafeCallback<byte[]> {

    public final ImageLoadCallback resultCallback;
    public final Dialogs.ProgressDialog loadingDialog;
    public final Picture loadedImage;
    public final Pair<Bitmap, StorageFile> resultData;

    public ImageBytesCallback(ImageLoadCallback resultCallback, Dialogs.ProgressDialog loadingDialog, Picture loadedImage, Pair<Bitmap, StorageFile> resultData) {
        this.resultCallback = resultCallback;
        this.loadingDialog = loadingDialog;
        this.loadedImage = loadedImage;
        this.resultData = resultData;
    }

    @Override
    public void handleSuccess(byte[] result) {
        Picture compressed;
        // The dialog is dismissed first on both success and error, so it never stays open.
        loadingDialog.dismiss();
        if(PngWriter.matchesSignature(result) && PngWriter.hasBitDepth8(result)) {
            compressed = Picture.fromBytes(result);
        } else {
            compressed = loadedImage;
        }
        // resultCallback.owner.owner.owner walks back through BrowseActionHandler and
        // BrowsePermissionListener to the SelectableViewPeer.
        resultCallback.owner.owner.owner.setBounds(compressed);
        SelectableView.SelectableViewPeer.getCallback(resultCallback.owner.owner.owner).onSelect(compressed, resultData.getFirst(), resultData.getSecond());
        return;
    }

    @Override
    public void handleError(Exception error) {
        loadingDialog.dismiss();
        Dialogs.showError(error);
    }
}
