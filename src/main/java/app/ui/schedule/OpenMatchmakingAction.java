package app.ui.schedule;

import app.clock.timing.SpeedRule;
import app.game.context.GameContext;
import app.ui.dialog2.MenuButton;

/**
 * A click opens the matchmaking drawer for the given game and both players' speeds.
 */
public class OpenMatchmakingAction implements MenuButton.ClickListener {
    public final GameContext host;
    public final SpeedRule.Speed speed;
    public final SpeedRule.Speed speed2;

    public OpenMatchmakingAction(GameContext host, SpeedRule.Speed speed, SpeedRule.Speed speed2) {
        this.host = host;
        this.speed = speed;
        this.speed2 = speed2;
    }

    public void onClick() {
        MatchmakingScreen.open(host, speed, speed2);
    }
}
