package app.login;

import app.layout.wrap.SizeSource;
import app.ui.layouts.LayoutFactory;

/**
 * Minimum height of the translation screen's panel: the height of the screen, so the expanded
 * status list takes all the room below the caption.
 */
public class ClanScrollHeight extends SizeSource.ZeroWidthSizes {
    public final TranslationScreen.TranslationLoader loader;

    public ClanScrollHeight(TranslationScreen.TranslationLoader loader) {
        this.loader = loader;
    }

    @Override
    public int getHeight() {
        return LayoutFactory.getCachedPanel().getHeight();
    }
}
