/*
 * Immutable wrapper holding one texture, readable by field or getter.
 */
package app.layout;

import app.graphics.texture.Texture;

public final class ColorHolder {
    public final Texture state;
    public ColorHolder(Texture state) { this.state = state; }
    public Texture getState() { return state; }
}
