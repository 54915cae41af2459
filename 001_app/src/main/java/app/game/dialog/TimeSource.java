package app.game.dialog;

import app.ui.dialog2.CountdownPanel;

/**
 * Supplies the HUD metrics' elapsed time as the countdown's clock.
 */
public class TimeSource implements CountdownPanel.TimeSource {
    public final HudPanel hud;

    public TimeSource(HudPanel hudPanel) {
        this.hud = hudPanel;
    }

    public long currentMillis() {
        return this.hud.getMetrics().getElapsedTime();
    }
}
