/*
 * Immutable wrapper keeping one texture, exposed via field and getter.
 */
package app.layout;

import app.graphics.texture.Texture;

public final class ConfigHolder {
    public final Texture state;
    public ConfigHolder(Texture c) { this.state = c; }
    public Texture getState() { return state; }
}
