package app.graphics;

import app.graphics.texture.TextureBatch;

/**
 * Creates the textures that can be drawn to.
 */
public interface TextureService {

    /** A new drawable texture of the given size, with the default filter. */
    TextureBatch createBatch(int width, int height);
}
