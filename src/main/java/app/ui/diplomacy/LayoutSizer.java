package app.ui.diplomacy;

import app.layout.wrap.ConstrainedLayout;
import app.math.MathUtils;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

/**
 * Size provider for the tabbed panel, with a larger layout on screens
 * that are at least 800 wide.
 */
public class LayoutSizer implements ConstrainedLayout.OffsetProvider {

    public final TabbedPanel panel;

    public LayoutSizer(TabbedPanel panel) {
        this.panel = panel;
    }

    @Override
    public int getWidthBudget(Widget owner) {
        // Width and height both switch on the screen width reaching 800 rather than on height.
        if (LayoutFactory.getCachedPanel().getW() >= 800) {
            return 764;
        }//end if
        return 474;
    }//end getWidthBudget

    @Override
    public int getHeightBudget(Widget owner) {
        if (LayoutFactory.getCachedPanel().getW() >= 800) {
            // On wide screens the height is capped at 600 and kept 22 below the screen height; for
            // example, a 500 high screen gives 478.
            return MathUtils.min(600, LayoutFactory.getCachedPanel().getHeight() - 22);
        }//end if
        return 774;
    }//end getHeightBudget
}//end LayoutSizer
