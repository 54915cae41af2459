/*
 * Passes, whatever layout is given, while the cached panel is narrower than its breakpoint width,
 * the same check ViewportWidthCheckFilter makes.
 */
package app.ui.layout.split;

import app.ui.layouts.LayoutFactory;

public final class ViewportWidthFilter implements SplitFlowLayout.LayoutCondition {
    public ViewportWidthFilter() {
    }

    @Override
    public boolean test(SplitFlowLayout layout) {

        return LayoutFactory.getCachedPanel().getW() < LayoutFactory.getCachedPanel().getBreakpointWidth();
    }
}
