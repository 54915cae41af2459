/*
 * Drawable, readable texture: TextureBatch plus the ReadableTexture marker, nothing more.
 */
package app.graphics.texture;

public interface TextureRenderer extends TextureBatch, ReadableTexture {
}
