/*
 * Receives the bitmap and file chosen in the file selector and checks the bitmap against the
 * peer's width and height limits. A valid bitmap becomes a Picture. If the peer is selectable and
 * the original file is smaller than that picture's data, the file's bytes are reloaded through
 * Loader2 and ImageBytesCallback completes the pick; otherwise the picture is applied and reported
 * at once. Errors and size failures are shown to the user in dialogs.
 */
package app.ui.dialog2;

import app.film.Picture;
import app.id.Pair;
import app.image.Bitmap;
import app.loader2.Loader2;
import app.logging.Logs;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.ui.layouts.Dialogs;

public class ImageLoadCallback extends Callback.ThreadSafeCallback<Pair<Bitmap, StorageFile>> {

    /**
     * owner.owner.owner is the SelectableViewPeer that started the browse.
     */
    public final BrowseActionHandler owner;

    public ImageLoadCallback(BrowseActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void handleSuccess(Pair<Bitmap, StorageFile> result) {
        // A pick with no result or no bitmap returns without any message.
        if(result == null || result.getFirst() == null) {
            return;
        }
        Bitmap bitmap = result.getFirst();
        if(bitmap.getW() < SelectableView.SelectableViewPeer.getMargins(owner.owner.owner).getMinWidth() ||
                bitmap.getW() > SelectableView.SelectableViewPeer.getMargins(owner.owner.owner).getMaxWidth() ||
                bitmap.getHeight2() < SelectableView.SelectableViewPeer.getMargins(owner.owner.owner).getMinHeight() ||
                bitmap.getHeight2() > SelectableView.SelectableViewPeer.getMargins(owner.owner.owner).getMaxHeight()) {
            // When minimum and maximum agree in both directions only one size is accepted, so the
            // message names it: limits of 64 to 64 wide and 32 to 32 high ask for 64x32 pixels.
            if(SelectableView.SelectableViewPeer.getMargins(owner.owner.owner).getMinWidth() == SelectableView.SelectableViewPeer.getMargins(owner.owner.owner).getMaxWidth() &&
                    SelectableView.SelectableViewPeer.getMargins(owner.owner.owner).getMinHeight() == SelectableView.SelectableViewPeer.getMargins(owner.owner.owner).getMaxHeight()) {
                String message = PhoneNumberFacade.format("ImageNeedsToHaveDimXYPixelsETC[i18n]: The Image needs to have dimension {0}x{1} pixels.",
                    SelectableView.SelectableViewPeer.getMargins(owner.owner.owner).getMinWidth(),
                    SelectableView.SelectableViewPeer.getMargins(owner.owner.owner).getMinHeight());
                Dialogs.showMessage(message);
                return;
            }
            String message = PhoneNumberFacade.normalize("ImageHasWrongDimETC[i18n]: The image has the wrong dimension.");
            Dialogs.showMessage(message);
            return;
        }
        Picture imageBytes = Picture.fromBitmapWithFormat(result.getFirst(), Picture.Format.INT_SMOOTH);
        // compress starts as the peer's selectable flag and is cleared when reloading the file
        // would not give smaller data.
        boolean compress = SelectableView.SelectableViewPeer.isSelectable(owner.owner.owner);
        if(compress) {
            long originalLength;
            try {
                originalLength = result.getSecond().length();
            } catch (Exception error) {
                Logs.error("Error obtaining original file size.", error);
                // With an unknown file size the reload is skipped, since Long.MAX_VALUE is never
                // less than the data length.
                originalLength = Long.MAX_VALUE;
            }
            // the original file is only reloaded when it is smaller than the decoded data
            if(originalLength >= imageBytes.getData().length) {
                compress = false;
            }
        }
        if(!compress) {
            owner.owner.owner.setBounds(imageBytes);
            SelectableView.SelectableViewPeer.getCallback(owner.owner.owner).onSelect(imageBytes, result.getFirst(), result.getSecond());
            return;
        }
        String message = PhoneNumberFacade.normalize("loading[i18n]: loading") + "...";
        Dialogs.ProgressDialog loadingDialog = Dialogs.showMessage(message);
        // The decoded picture is passed along as the fallback for when the loaded bytes are not an
        // 8-bit PNG.
        ImageBytesCallback loadingCallback = new ImageBytesCallback(this, loadingDialog, imageBytes, result);
        Loader2.deliverBytes(loadingCallback, result.getSecond());
    }

    @Override
    public void handleError(Exception error) {
        Dialogs.showError(error);
    }
}
