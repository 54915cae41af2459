/*
 * Starts loading world state from one or two resources and builds renderable layers from images or
 * packed animations. A single load uses a new or a caller-supplied WorldState and creates a
 * LoadTracker seeded with shared one-element counters, which Loader2.deliverText then receives.
 * For two resources, the first is loaded with a ModuleChainCallback that is given both resources.
 * The anchor helpers zero transparent pixels, trim the edges, wrap what remains in a
 * smooth-filtered picture and shift the caller's offset by the amount trimmed.
 */
package app.bundle.load;

import anime.frame.PackedAnimation;
import app.brush.shape.WorldState;
import app.civ.GraphicSet;
import app.film.Film;
import app.film.Picture;
import app.geometry.grid.IntPoint;
import app.glyph.error.RecoverableError;
import app.id.Pair;
import app.image.Bitmap;
import app.image.SubBitmap;
import app.loader2.Loader2;
import app.render.task.Callback;
import app.storage.Resource;

public final class ImageRequestUtils extends BundleLoadSupport {

    /**
     * Each call starts from a world state created here, so the caller supplies no target.
     */
    public static void loadSingle(Callback<WorldState> resultCallback, Resource resource) {
        WorldState result = WorldState.create();
        loadWithTarget(resultCallback, resource, result);
    }


    public static void loadMany(Callback<WorldState> resultCallback,
                                Resource... resource) {
        // The caller's callback is wrapped in a ResultForwarder before loadAll receives it.
        loadAll(new ResultForwarder(resultCallback), resource);
    }

    public static void loadInto(Callback resultCallback2, Resource resource,
                                WorldState pending) {
        // Same as loadWithTarget but accepts a raw callback, so a caller can fill a world state it
        // already holds.
        loadWithTarget(resultCallback2, resource, pending);
    }

    public static void loadWithTarget(Callback<WorldState> resultCallback,
                                      Resource resource,
                                      WorldState pending) {
        // One-element arrays act as mutable counters shared with the tracker: one load pending,
        // none cancelled, and success not yet set.
        final int[] pendingCount = {1};
        final int[] cancelled = {0};
        final boolean[] success = {false};
        Callback loader = new LoadTracker(pending, resource, pendingCount, success, cancelled,
                resultCallback);
        // Loading begins when Loader2 delivers the resource's text to the tracker.
        Loader2.deliverText(loader, resource);
    }

    public static void loadAll(Callback<WorldState> resultCallback,
                               Resource... resources) {
        if (resources.length == 0) {
            // An empty resource list is reported to the callback as a recoverable error instead of
            // being thrown.
            resultCallback.onError(new RecoverableError("No include specified."));

        } else if (resources.length == 1) {
            // delegate down if only one resource was passed
            loadSingle(resultCallback, resources[0]);

        } else if (resources.length == 2) {

            // load first
            Callback call2 = new ModuleChainCallback(resultCallback, resources);
            // Only the first resource is loaded here; the chain callback holds both resources for
            // the next step.
            loadSingle(call2, resources[0]);

        } else {
            // Three or more resources are rejected, so passing 3 includes reaches this branch and
            // nothing is loaded.
            resultCallback.onError(new RecoverableError("Max. 2 includes supported ONLY!"));
        }
    }

    /**
     * Forwards its arguments unchanged to anchorFromDescriptor.
     */
    public static GraphicSet.Graphic.Layer toAnchorFromDescriptor(PackedAnimation descriptor, int offsetX, int offsetY) {
        return anchorFromDescriptor(descriptor, offsetX, offsetY);
    }

    /**
     * Forwards its arguments unchanged to anchorFromImage.
     */
    public static GraphicSet.Graphic.Layer toAnchorFromImage(Bitmap image, int offsetX, int offsetY) {
        return anchorFromImage(image, offsetX, offsetY);
    }

    /**
     * Returns null for a null descriptor or when packing yields the EMPTY marker. Otherwise the
     * layer's offset is the caller's offset plus the trim shift; for example, offset (10, 4) with
     * a shift of (2, 3) gives (12, 7).
     */
    public static GraphicSet.Graphic.Layer anchorFromDescriptor(PackedAnimation descriptor,
                                                                    int offsetX, int offsetY) {
        if (descriptor != null) {
            // Transparent pixels in the descriptor's graphic are zeroed in place before packing.
            descriptor.getGraphic().zeroTransparentPixels();
            PackedAnimation packed = descriptor.packAtlas();
            // This is an identity comparison against the shared EMPTY constant, so only that exact
            // instance produces null.
            if (packed == PackedAnimation.EMPTY) {
                return null;
            }
            // fall back to the original descriptor when packing gave nothing
            Pair<PackedAnimation, IntPoint> shift = (packed != null ? packed : descriptor).trimTransparent();
            // The trimmed animation becomes a smooth-filtered film, which is then wrapped as a
            // picture.
            Picture texture = Picture.fromPictData(
                    Film.fromData(
                            shift.getFirst(),
                            Film.FilterMode.INT_SMOOTH));
            return GraphicSet.Graphic.Layer.create(texture, offsetX + shift.getSecond().getX(), offsetY + shift.getSecond().getY());
        }
        return null;
    }

    /**
     * Returns null for a null image or when trimToContent finds no sub-image; unlike the bitmap
     * target loaders, this helper does not fall back to the untrimmed image.
     */
    public static GraphicSet.Graphic.Layer anchorFromImage(Bitmap image,
                                                               int offsetX, int offsetY) {
        if (image != null) {
            // trim the transparent edges
            image.zeroTransparentPixels();
            final SubBitmap subImage = image.trimToContent();
            final Bitmap trimmed = subImage != null ? subImage : null;
            if (trimmed == null) {
                return null;
            }
            // fill the target texture
            Picture texture = Picture.fromBitmapWithFormat(trimmed, Picture.Format.INT_SMOOTH);

            // The sub-image offsets are added to the caller's; for example, offset (0, 0) with
            // content found at (5, 1) places the layer at (5, 1).
            return GraphicSet.Graphic.Layer.create(texture, offsetX + subImage.getOffsetX(), offsetY + subImage.getOffsetY());
        }
        return null;
    }
}
