package app.game.main.menu.page;

import font.bitmap.TextLayout;

/**
 * Style of a menu page: the asset the launcher hands it from the loaded menu assets
 * (MenuAssets.getDigitFont).
 */
public final class PoolStyle {
    public final TextLayout asset;

    public PoolStyle(TextLayout asset) {
        this.asset = asset;
    }
}
