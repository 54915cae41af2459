/*
 * Immutable holder that passes one texture to ControlsImpl, which cuts its frames and backgrounds
 * from it.
 */
package app.login;

import app.graphics.texture.Texture;

public class ControlsHolderA {
    public final Texture texture;

    public ControlsHolderA(Texture texture) {
        this.texture = texture;
    }

    public Texture getTexture() {
        return this.texture;
    }
}
