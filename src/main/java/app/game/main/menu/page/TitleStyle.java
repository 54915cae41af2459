package app.game.main.menu.page;

import app.graphics.texture.Texture;

/**
 * Style of a menu page: the asset the launcher hands it from the loaded menu assets
 * (MenuAssets.getTitle).
 */
public final class TitleStyle {
    public final Texture asset;

    public TitleStyle(Texture asset) {
        this.asset = asset;
    }
}
