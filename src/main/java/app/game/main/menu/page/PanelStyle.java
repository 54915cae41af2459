package app.game.main.menu.page;

import app.graphics.texture.Texture;

/**
 * Style of a menu page: the asset the launcher hands it from the loaded menu assets
 * (MenuAssets.getPanel).
 */
public final class PanelStyle {
    public final Texture asset;

    public PanelStyle(Texture asset) {
        this.asset = asset;
    }
}
