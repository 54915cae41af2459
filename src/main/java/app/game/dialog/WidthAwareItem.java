/*
 * Single-child adapter around a column. After its normal tick, it shows the owner's commit element
 * when the cached panel is at least 800 wide and hides it otherwise.
 */
package app.game.dialog;

import app.feature.capture.Clock;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.view.core.state.Column;

public class WidthAwareItem extends SingleChildAdapterLayout {

    public final ControlPanel owner;

    public WidthAwareItem(ControlPanel owner, Column column) {
        super(column);
        this.owner = owner;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        if (LayoutFactory.getCachedPanel().getW() >= 800) {
            ControlPanel.getCommit(owner).setVisibility(Visibility.SHOWN);
        } else {
            ControlPanel.getCommit(owner).setVisibility(Visibility.HIDDEN);
        }

        // Then, on every tick, it passes the clock's seconds to the owner's onScale.
        owner.onScale(clock.seconds());
    }
}
