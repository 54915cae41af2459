/*
 * Wraps a loaded bitmap, without trimming, in a smooth-filtered picture, sets it as the
 * formation's icon and marks the load tracker complete. A load error fails the tracker with the
 * original exception.
 */
package app.bundle.load;

import app.estate.codec.Target;
import app.film.Picture;
import app.image.Bitmap;
import app.render.task.Callback;

public class PlainImageLoader extends Callback<Bitmap> {

    public final LoadTracker callback;
    public final Target.Formation canvasTarget;

    public PlainImageLoader(LoadTracker callback, Target.Formation canvasTarget) {
        this.callback = callback;
        this.canvasTarget = canvasTarget;
    }

    @Override
    public void onSuccess(Bitmap result) {
        // no postprocessing
        Picture texture = Picture.fromBitmapWithFormat(result, Picture.Format.INT_SMOOTH);
        canvasTarget.setIcon(texture);
        LoadTracker.complete(callback);
    }

    @Override
    public void onError(Exception error) {
        // Unlike the image sinks, this loader passes the exception object itself rather than a
        // message.
        LoadTracker.fail(callback, error);
    }
}
