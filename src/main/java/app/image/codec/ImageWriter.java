/*
 * Encoder contract: writes one Bitmap to a StorageFile.
 */
package app.image.codec;

import app.image.Bitmap;
import app.storage.StorageFile;

public interface ImageWriter {
    void write(Bitmap src, StorageFile dst);
}
