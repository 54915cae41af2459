/*
 * A layout condition that ignores its argument and passes only while the cached panel's width is
 * below that same panel's breakpoint width.
 */
package app.ui.layout.split;

import app.ui.layouts.LayoutFactory;

public final class ViewportWidthCheckFilter implements SplitFlowLayout.LayoutCondition {
    public ViewportWidthCheckFilter() {
    }

    @Override
    public boolean test(SplitFlowLayout layout) {

        return LayoutFactory.getCachedPanel().getW() < LayoutFactory.getCachedPanel().getBreakpointWidth();
    }
}
