/*
 * Frame layout around a grid. After its base tick, it shows the options panel's options button on
 * panels at least 800 px wide and sets it to GONE on narrower ones. It then passes the clock's
 * seconds to the panel's onScale.
 */
package app.game.dialog;

import app.feature.capture.Clock;
import app.ui.container.ContainerView;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.view.core.state.Grid;

public class ToolbarLayout extends SingleChildFrameLayout {
    public final OptionsPanel panel;

    public ToolbarLayout(OptionsPanel optionsPanel, Grid grid) {
        super(grid);
        this.panel = optionsPanel;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        if (((ContainerView) LayoutFactory.getCachedPanel()).getWidth() >= 800) {
            OptionsPanel.getOptionsButton(this.panel).setVisibility(Visibility.VISIBLE);
        } else {
            OptionsPanel.getOptionsButton(this.panel).setVisibility(Visibility.GONE);
        }
        this.panel.onScale(clock.seconds());
    }
}
