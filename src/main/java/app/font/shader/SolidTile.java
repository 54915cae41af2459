/*
 * A plain Tile exposed as a ReadableTexture; construction passes all arguments to Tile.
 */
package app.font.shader;

import app.graphics.texture.ReadableTexture;

public final class SolidTile extends Tile implements ReadableTexture {
    public SolidTile(GLTexture data, int originX, int originY, int width, int height) {
        super(data, originX, originY, width, height);
    }
}
