/*
 * Zoom overlay group that recentres its zoom offset on every tick, before the normal tick runs.
 */
package app.game.dialog;

import app.feature.capture.Clock;
import app.layout.wrap.ZoomOverlayGroup;
import app.ui.container.Component;

public class CenterLayout extends ZoomOverlayGroup {

    public final AbstractStatusScene owner;

    public CenterLayout(AbstractStatusScene owner) {
        this.owner = owner;
    }

    @Override
    public void tick(Clock clock) {
        Component top = getTopChild();
        if (top != null) {
            Component parent = getParent();
            if (parent != null) {
                // Each axis gets half the size difference, e.g. child 300 wide and parent 200
                // gives 50; integer division truncates odd differences.
                getZoomConfig().setOffset((top.getW() - parent.getW()) / 2, (top.getHeight() - parent.getHeight()) / 2);
            }
        }
        super.tick(clock);
    }

}
