/*
 * Computes the height of a zero-width spacer from the cached panel's height and the widget's
 * height. The widget sits about a third of the way down the free space, with a further limit on
 * panels under 800 px wide.
 */
package app.game.dialog;

import app.layout.wrap.SizeSource.ZeroWidthSizes;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

public class BottomSpacing extends ZeroWidthSizes {
    public final HudPanel hud;
    public final Widget widget;

    public BottomSpacing(HudPanel hudPanel, Widget widget) {
        this.hud = hudPanel;
        this.widget = widget;
    }

    public int getHeight() {
        // Example: a 900 px tall panel with a 300 px widget gives (900 - 300) / 3 = 200.
        int height = (((ContainerView) LayoutFactory.getCachedPanel()).getHeight() - ((Component) this.widget).getHeight()) / 3;
        // A widget taller than the panel gives a negative share, which becomes zero.
        if (height < 0) {
            height = 0;
        } else if (((ContainerView) LayoutFactory.getCachedPanel()).getWidth() < 800
                && ((ContainerView) LayoutFactory.getCachedPanel()).getHeight() - height - ((Component) this.widget).getHeight() < 420) {
            // on narrow screens keep 420 px free below the widget
            height = ((ContainerView) LayoutFactory.getCachedPanel()).getHeight() - ((Component) this.widget).getHeight() - 420;
        }
        return height;
    }
}
