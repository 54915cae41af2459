package app.graphics.texture;

import app.image.Bitmap;

/**
 * A texture that can be drawn to and read from. It combines {@link Texture} with the
 * drawing operations of {@link Drawer}.
 */
public interface TextureBatch extends Texture, Drawer {

    /**
     * Reads the given region of the texture.
     *
     * @param offsetX
     * - the horizontal region start coordinate
     *
     * @param offsetY
     * - the vertical region start coordinate
     *
     * @param width
     * - the region width
     *
     * @param height
     * - the region height
     */
    Bitmap read(int offsetX, int offsetY, int width, int height);

    /**
     * Reads the given region of the texture into the bitmap.
     *
     * @param bitmap
     * - the target to write to
     *
     * @param offsetX
     * - the horizontal region start coordinate
     *
     * @param offsetY
     * - the vertical region start coordinate
     *
     * @param width
     * - the region width
     *
     * @param height
     * - the region height
     */
    void readPixels(Bitmap bitmap, int offsetX, int offsetY, int width, int height);
}
