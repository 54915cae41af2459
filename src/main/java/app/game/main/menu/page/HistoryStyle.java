package app.game.main.menu.page;

import app.graphics.texture.Texture;

/**
 * Style of a menu page: the asset the launcher hands it from the loaded menu assets
 * (MenuAssets.getHistory).
 */
public final class HistoryStyle {
    public final Texture asset;

    public HistoryStyle(Texture asset) {
        this.asset = asset;
    }
}
