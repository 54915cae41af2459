/*
 * Supplies the width of a zero-height spacer. On panels at least 800 px wide it centres the frame
 * layout and shifts it right by a fixed 82 px; on narrower panels it collapses to zero.
 */
package app.game.dialog;

import app.layout.wrap.SizeSource.ZeroHeightSizes;
import app.ui.container.ContainerBase;
import app.ui.container.ContainerView;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layouts.LayoutFactory;

public class CenteredOffset extends ZeroHeightSizes {
    public final OptionsPanel panel;
    public final SingleChildFrameLayout layout;

    public CenteredOffset(OptionsPanel optionsPanel, SingleChildFrameLayout singleChildFrameLayout) {
        this.panel = optionsPanel;
        this.layout = singleChildFrameLayout;
    }

    public int getWidth() {
        int width = ((ContainerView) LayoutFactory.getCachedPanel()).getWidth();
        if (width >= 800) {
            // Example: a 1200 px panel and a 600 px layout give 300, returned as 382. A layout
            // wider than the panel clamps to 0, so 82 is returned.
            width = (width - ((ContainerBase) this.layout).getWidth()) / 2;
            if (width < 0) {
                width = 0;
            }
            return width + 82;
        }
        return 0;
    }
}
