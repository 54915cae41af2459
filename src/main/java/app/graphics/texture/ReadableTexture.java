/*
 * Texture subtype that adds no members; TextureRenderer pairs it with TextureBatch.
 */
package app.graphics.texture;

public interface ReadableTexture extends Texture {
}
