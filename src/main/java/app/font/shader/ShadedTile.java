/*
 * A TexturedTile that additionally serves as a TextureRenderer, with construction passed straight
 * to TexturedTile.
 */
package app.font.shader;

import app.graphics.texture.TextureRenderer;

public final class ShadedTile extends TexturedTile implements TextureRenderer {
    public ShadedTile(GLTexture data, int originX, int originY, int width, int height) {
        super(data, originX, originY, width, height);
    }
}
