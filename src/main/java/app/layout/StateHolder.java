package app.layout;

import app.graphics.texture.Texture;

/**
 * Immutable wrapper keeping one texture, exposed via field and getter.
 */
public final class StateHolder {
    public final Texture state;
    public StateHolder(Texture s) { this.state = s; }
    public Texture getState() { return state; }
}
