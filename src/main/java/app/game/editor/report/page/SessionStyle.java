package app.game.editor.report.page;

import app.graphics.texture.Texture;

/**
 * Style of a menu page: the asset the launcher hands it from the loaded menu assets
 * (MenuAssets.getSession).
 */
public final class SessionStyle {
    public final Texture asset;

    public SessionStyle(Texture asset) {
        this.asset = asset;
    }
}
