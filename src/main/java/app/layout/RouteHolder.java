package app.layout;

import app.graphics.texture.Texture;

/**
 * Immutable wrapper keeping one texture, exposed via field and getter.
 */
public final class RouteHolder {
    public final Texture state;
    public RouteHolder(Texture d) { this.state = d; }
    public Texture getState() { return state; }
}
