/*
 * Gives a zero-height spacer half of the width the menu's adapter layout leaves free on the cached
 * panel, which centres that layout.
 */
package app.game.dialog;

import app.layout.wrap.SizeSource.ZeroHeightSizes;
import app.ui.container.ContainerBase;
import app.ui.container.ContainerView;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layouts.LayoutFactory;

public class CenteredSpacing extends ZeroHeightSizes {
    public final GameMenu menu;
    public final SingleChildAdapterLayout layout;

    public CenteredSpacing(GameMenu gameMenu, SingleChildAdapterLayout singleChildAdapterLayout) {
        this.menu = gameMenu;
        this.layout = singleChildAdapterLayout;
    }

    public int getWidth() {
        // Example: a 1000 px panel and a 400 px layout give 300. A layout wider than the panel
        // yields 0, never a negative width.
        int width = (((ContainerView) LayoutFactory.getCachedPanel()).getWidth() - ((ContainerBase) this.layout).getWidth()) / 2;
        return width < 0 ? 0 : width;
    }
}
