package app.login;

import app.graphics.texture.Texture;

/**
 * Holds one texture and hands it out unchanged.
 */
public class TabSkin {
    public final Texture texture;

    public TabSkin(Texture texture) {
        this.texture = texture;
    }

    public Texture getTexture() {
        return this.texture;
    }
}
