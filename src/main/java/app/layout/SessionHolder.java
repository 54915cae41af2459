package app.layout;

import app.graphics.texture.Texture;

/**
 * Immutable wrapper keeping one texture, exposed via field and getter.
 */
public final class SessionHolder {
    public final Texture state;
    public SessionHolder(Texture s) { this.state = s; }
    public Texture getState() { return state; }
}
