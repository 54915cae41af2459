/*
 * On every tick, runs the wrapped layout's own tick first, then passes the clock's seconds value
 * to the game panel's onScale.
 */
package app.game.dialog;

import app.feature.capture.Clock;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.view.core.state.Column;

public class ViewWrapper extends SingleChildAdapterLayout {
    public final GamePanel gamePanel;

    public ViewWrapper(GamePanel gamePanel, Column layout) {
        super(layout);
        this.gamePanel = gamePanel;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        this.gamePanel.onScale(clock.seconds());
    }
}
