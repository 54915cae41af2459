/*
 * Supplies the width of a zero-height spacer: a third of the panel width left after the page
 * layout and a fixed 350 px, which pushes the page strip in from the left.
 */
package app.game.dialog;

import app.layout.wrap.SizeSource.ZeroHeightSizes;
import app.ui.container.ContainerBase;
import app.ui.container.ContainerView;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layouts.LayoutFactory;

public class SidebarSpacing extends ZeroHeightSizes {
    public final PageListMenu menu;
    public final SingleChildAdapterLayout layout;

    public SidebarSpacing(PageListMenu pageListMenu, SingleChildAdapterLayout singleChildAdapterLayout) {
        this.menu = pageListMenu;
        this.layout = singleChildAdapterLayout;
    }

    public int getWidth() {
        // Example: a 1400 px panel and a 500 px layout give (1400 - 500 - 350) / 3 = 183 after
        // integer division; any negative result becomes 0.
        int width = (((ContainerView) LayoutFactory.getCachedPanel()).getWidth() - ((ContainerBase) this.layout).getWidth() - 350) / 3;
        return width < 0 ? 0 : width;
    }
}
