package app.layout;

import app.graphics.texture.Texture;

/**
 * Immutable wrapper keeping one texture, exposed via field and getter.
 */
public final class ModelHolder {
    public final Texture state;
    public ModelHolder(Texture m) { this.state = m; }
    public Texture getState() { return state; }
}
