package app.game.main.menu.page;

import font.bitmap.TextLayout;

/**
 * Style of a menu page: the asset the launcher hands it from the loaded menu assets
 * (MenuAssets.getMenuFont).
 */
public final class MediaStyle {
    public final TextLayout asset;

    public MediaStyle(TextLayout asset) {
        this.asset = asset;
    }
}
