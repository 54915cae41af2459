/*
 * Immutable wrapper holding one texture, readable by field or getter.
 */
package app.layout;

import app.graphics.texture.Texture;

public final class ThemeHolder {
    public final Texture state;

    public ThemeHolder(Texture s) {
        this.state = s;
    }

    public Texture getState() {
        return state;
    }
}
