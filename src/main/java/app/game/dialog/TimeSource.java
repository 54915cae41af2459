package app.game.dialog;

import app.ui.dialog2.CountdownPanel;

/**
 * Supplies the HUD metrics' time left in the turn as the countdown's clock.
 */
public class TimeSource implements CountdownPanel.TimeSource {
    public final HudPanel hud;

    public TimeSource(HudPanel hudPanel) {
        this.hud = hudPanel;
    }

    public long currentMillis() {
        return this.hud.getMetrics().getTimestamp();
    }
}
