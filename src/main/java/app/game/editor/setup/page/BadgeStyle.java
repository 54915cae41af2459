package app.game.editor.setup.page;

import app.graphics.texture.Texture;

/**
 * Style of a menu page: the asset the launcher hands it from the loaded menu assets
 * (MenuAssets.getBadges).
 */
public final class BadgeStyle {
    public final Texture asset;

    public BadgeStyle(Texture asset) {
        this.asset = asset;
    }
}
