/*
 * Frame around one widget that, on each tick, shows a caption only while a given split layout
 * reports its split as active, and otherwise hides the caption with INVISIBLE_GONE.
 */
package app.ui.menu;

import app.feature.capture.Clock;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.menu2.TextCaption;
import app.ui.container.Widget;
import app.ui.state.Visibility;

public class VisibilityToggleItem extends SingleChildFrameLayout {
    public final ToolsPage menu;
    public final TextCaption label;
    public final SplitFlowLayout game;

    public VisibilityToggleItem(ToolsPage menu, Widget child, TextCaption label, SplitFlowLayout game) {
        super(child);
        this.menu = menu;
        this.label = label;
        this.game = game;
    }

    @Override
    public void tick(Clock clock) {
        // The child ticks first, then the caption's visibility is recomputed, so it follows the
        // split state on every tick.
        super.tick(clock);
        this.label.setVisibility(this.game.isSplitActive() ? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
    }
}
