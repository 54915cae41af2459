/*
 * Supplies the width and height budgets for a ConstrainedLayout in the build dialog; the width
 * depends on the cached panel's width, and the height budget is always 0.
 */
package app.ui.dialog;

import app.layout.wrap.ConstrainedLayout;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

public class TileSizeProvider implements ConstrainedLayout.OffsetProvider {

    public final BuildDialog owner;

    public TileSizeProvider(BuildDialog owner) { this.owner = owner; }

    // Screens at least 800 wide get twice the width.
    @Override
    public int getWidthBudget(Widget chain) {
        // A panel 800 or more wide gives 41*8 = 328, and a narrower one gives 41*4 = 164.
        return (LayoutFactory.getCachedPanel().getW() >= 800  ? 41*8 : 41*4);
    }

    @Override
    public int getHeightBudget(Widget chain) {
        return 0;
    }
}
