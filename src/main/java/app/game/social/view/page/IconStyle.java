package app.game.social.view.page;

import app.graphics.texture.Texture;

/**
 * Style of a menu page: the asset the launcher hands it from the loaded menu assets
 * (MenuAssets.getIcon).
 */
public final class IconStyle {
    public final Texture asset;

    public IconStyle(Texture asset) {
        this.asset = asset;
    }
}
