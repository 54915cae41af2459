/*
 * Takes a loaded bitmap, trims its transparent borders and wraps what remains in a smooth-filtered
 * picture. It stores the picture as the target's primary image, together with the trim offset, and
 * then marks the load tracker complete. A load error fails the tracker with the original
 * exception.
 */
package app.bundle.load;

import app.estate.codec.EntityId;
import app.film.Picture;
import app.image.Bitmap;
import app.image.SubBitmap;
import app.render.task.Callback;

public class BitmapTargetLoader extends Callback<Bitmap> {
    public final LoadTracker callback;
    public final EntityId.EntityOrders target;

    public BitmapTargetLoader(LoadTracker callback, EntityId.EntityOrders target) {
        this.callback = callback;
        this.target = target;
    }

    @Override
    public void onSuccess(Bitmap result) {
        // trim the transparent edges
        result.zeroTransparentPixels();
        final SubBitmap subBitmap = result.trimToContent();
        // trimToContent may return null, in which case the whole bitmap is used and both offsets
        // below fall back to 0.
        final Bitmap trimmed = subBitmap != null ? subBitmap : result;

        Picture texture = Picture.fromBitmapWithFormat(trimmed, Picture.Format.INT_SMOOTH);

        target.setPrimary(texture);
        // push the target offset, if any
        target.setOrder(subBitmap != null ? subBitmap.getOffsetX() : 0);
        // The vertical trim offset goes into the slot; for example, content starting 3 pixels down
        // gives slot 3.
        target.setSlot(subBitmap != null ? subBitmap.getOffsetY() : 0);

        LoadTracker.complete(callback);
    }

    @Override
    public void onError(Exception error) {
        LoadTracker.fail(callback, error);
    }
}
