package app.base.util;

import app.glyph.error.IoError;
import app.render.task.Action;
import app.storage.StorageFile;

/**
 * Stores a chosen image file in an image slot, then tells the callback.
 */
public final class ImageCache {

    private ImageCache() {
    }

    public static void store(Action callback, StorageFile slot, StorageFile file) {
        try {
            slot.copyFrom(file);
        } catch (IoError e) {
            callback.onError(e);
            return;
        }
        callback.onDone();
    }
}
