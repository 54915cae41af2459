package app.game.main.menu.page;

import app.graphics.texture.Texture;

/**
 * Style of a menu page: the asset the launcher hands it from the loaded menu assets
 * (MenuAssets.getSettings).
 */
public final class SettingsStyle {
    public final Texture asset;

    public SettingsStyle(Texture asset) {
        this.asset = asset;
    }
}
