/*
 * Wraps a loaded bitmap, unchanged, in a smooth-filtered picture and stores it as the first
 * element of the card pair, then marks the load tracker complete. A load error fails the tracker
 * with a message that includes the exception's text.
 */
package app.bundle.load;

import app.film.Picture;
import app.image.Bitmap;
import app.model.card.Card;
import app.render.task.Callback;

public class ImageLoadSink extends Callback<Bitmap> {
    public final LoadTracker callback;
    public final Card.Pair bitmapSink;

    public ImageLoadSink(LoadTracker callback, Card.Pair bitmapSink) {
        this.callback = callback;
        this.bitmapSink = bitmapSink;
    }

    @Override
    public void onSuccess(Bitmap result) {
        // no postprocessing
        Picture texture = Picture.fromBitmapWithFormat(result, Picture.Format.INT_SMOOTH);
        // Fills the first slot of the pair; ImageLoadSinkAlt fills the second slot from the same
        // kind of result.
        bitmapSink.setFirst(texture);
        LoadTracker.complete(callback);
    }

    @Override
    public void onError(Exception error) {
        LoadTracker.failWithMessage(callback, "Error loading image: " + error);
    }
}
