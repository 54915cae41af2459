package app.layout;

import app.graphics.texture.Texture;

/**
 * Immutable wrapper holding one texture, readable by field or getter.
 */
public final class LocaleHolder {
    public final Texture state;
    public LocaleHolder(Texture state) { this.state = state; }
    public Texture getState() { return state; }
}
