package app.game.editor.setup.page;

import app.graphics.texture.Texture;

/**
 * Style of a menu page: the asset the launcher hands it from the loaded menu assets
 * (MenuAssets.getProfile).
 */
public final class ProfileStyle {
    public final Texture asset;

    public ProfileStyle(Texture asset) {
        this.asset = asset;
    }
}
