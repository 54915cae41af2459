/*
 * Supplies a zero-height size whose width is half the horizontal space the cached panel has left
 * beside the list, never below zero.
 */
package app.game.dialog;

import app.ui.layouts.LayoutFactory;
import app.layout.wrap.SizeSource.ZeroHeightSizes;
import app.ui.layout.split.SingleChildAdapterLayout;

public class OffsetCalculator extends ZeroHeightSizes {
    public final PagedListPanel panel;
    public final SingleChildAdapterLayout list;

    public int getWidth() {
        // Example: panel width 800 and list width 500 give (800 - 500) / 2 = 150; a list wider
        // than the panel gives a negative value, clamped to 0 below.
        int panelWidth = (LayoutFactory.getCachedPanel().getW() - this.list.getW()) / 2;
        return panelWidth < 0 ? 0 : panelWidth;
    }

    public OffsetCalculator(final PagedListPanel pagedListPanel, final SingleChildAdapterLayout list) {
        super();
        this.panel = pagedListPanel;
        this.list = list;
    }
}
