/*
 * Immutable wrapper holding one texture, readable by field or getter.
 */
package app.layout;

import app.graphics.texture.Texture;

public final class FontHolder {
    public final Texture state;
    public FontHolder(Texture state) { this.state = state; }
    public Texture getState() { return state; }
}
