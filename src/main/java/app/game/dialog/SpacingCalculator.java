/*
 * Width source with zero height whose width is a quarter of the panel width left over after the
 * container and 450 more.
 */
package app.game.dialog;

import app.layout.wrap.SizeSource;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

public class SpacingCalculator
        extends SizeSource.ZeroHeightSizes {

    public final ControlPanel owner;

    public final Widget container;

    public SpacingCalculator(final ControlPanel owner, final Widget container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public int getWidth() {
        // Example: panel 1000, container 350 gives (1000-350-450)/4 = 50. Negative results clamp
        // to 0.
        int size = (LayoutFactory.getCachedPanel().getW() - ((Component) container).getW() - 450) / 4;
        return size < 0 ? 0 : size;
    }
}
