/*
 * Supplies a width derived from the cached panel width W and the wrapped layout's width.
 */
package app.game.dialog;

import app.layout.wrap.SizeSource;
import app.ui.container.ContainerBase;
import app.ui.container.ContainerView;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layouts.LayoutFactory;

public class WidthCalculator extends SizeSource.ZeroHeightSizes {
    public final GamePanel gamePanel;
    public final SingleChildAdapterLayout layout;

    public WidthCalculator(GamePanel gamePanel, SingleChildAdapterLayout singleChildAdapterLayout) {
        super();
        this.gamePanel = gamePanel;
        this.layout = singleChildAdapterLayout;
    }

    @Override
    public int getWidth() {
        // When W is under 800, the result is half of what the layout's measured width leaves,
        // minus 20. For example, W = 700 and a measured width of 400 give 130.
        if (((ContainerView) LayoutFactory.getCachedPanel()).getW() < 800) {
            int width = ((ContainerView) LayoutFactory.getCachedPanel()).getW();
            return ((width - this.layout.getMeasuredWidth()) / 2) - 20;
        }
        // When W is 800 or more, the result is a third of what remains after the layout and
        // another 350, floored at 0. For example, W = 1200 and a layout width of 400 give 150.
        int width2 = (((((ContainerView) LayoutFactory.getCachedPanel()).getW() - ((ContainerBase) this.layout).getW()) - 350) / 3);
        if (width2 >= 0) {
            return width2;
        }
        return 0;
    }
}
