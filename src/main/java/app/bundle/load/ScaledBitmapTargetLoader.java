/*
 * Takes a loaded bitmap, trims its transparent borders and wraps what remains in a smooth-filtered
 * picture. It stores the picture as the target's secondary image, with the trim offset as row and
 * column, and then marks the load tracker complete. A load error fails the tracker with the
 * original exception.
 */
package app.bundle.load;

import app.estate.codec.EntityId;
import app.film.Picture;
import app.image.Bitmap;
import app.image.SubBitmap;
import app.render.task.Callback;

public class ScaledBitmapTargetLoader extends Callback<Bitmap> {

    public final LoadTracker callback;
    public final EntityId.EntityOrders target;

    public ScaledBitmapTargetLoader(LoadTracker callback, EntityId.EntityOrders target) {
        this.callback = callback;
        this.target = target;
    }

    @Override
    public void onSuccess(Bitmap result) {
        // trim the transparent edges
        result.zeroTransparentPixels();
        final SubBitmap subBitmap = result.trimToContent();
        // trimToContent may return null, in which case the whole bitmap is used and both offsets
        // below are 0.
        final Bitmap trimmed = subBitmap != null ? subBitmap : result;

        Picture texture = Picture.fromBitmapWithFormat(trimmed, Picture.Format.INT_SMOOTH);

        target.setSecondary(texture);
        // push the target offset, if any
        target.setRow(subBitmap != null ? subBitmap.getOffsetX() : 0);
        // The vertical trim offset goes into the column; for example, content starting 2 pixels
        // down gives column 2.
        target.setColumn(subBitmap != null ? subBitmap.getOffsetY() : 0);

        LoadTracker.complete(callback);
    }

    @Override
    public void onError(Exception error) {
        LoadTracker.fail(callback, error);
    }
}
