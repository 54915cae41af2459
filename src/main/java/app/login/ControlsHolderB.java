/*
 * Immutable holder for a single texture, returned unchanged by getTexture.
 */
package app.login;

import app.graphics.texture.Texture;

public class ControlsHolderB {
    public final Texture texture;

    public ControlsHolderB(Texture texture) {
        this.texture = texture;
    }

    public Texture getTexture() {
        return this.texture;
    }
}
