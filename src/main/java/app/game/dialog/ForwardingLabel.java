/*
 * Adapter layout around a column. On each tick it runs its own base tick first, then passes the
 * clock's seconds to the HUD panel's onScale.
 */
package app.game.dialog;

import app.feature.capture.Clock;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.view.core.state.Column;

public class ForwardingLabel extends SingleChildAdapterLayout {
    public final HudPanel hud;

    public ForwardingLabel(HudPanel hudPanel, Column column) {
        super(column);
        this.hud = hudPanel;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        this.hud.onScale(clock.seconds());
    }
}
