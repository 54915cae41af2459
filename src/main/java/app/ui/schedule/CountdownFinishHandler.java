/*
 * Click handler for the countdown button built in StatusPanelView; each click opens the scheduled
 * events screen for the game context given at construction.
 */
package app.ui.schedule;

import app.game.context.GameContext;
import app.ui.menu2.Button;
import app.ui.schedule.StatusPanel.StatusPanelView;

public class CountdownFinishHandler extends Button.Handler {
    public final StatusPanelView owner;
    public final GameContext server;

    public CountdownFinishHandler(final StatusPanelView owner,
                                  final GameContext server) {
        this.owner = owner;
        this.server = server;
    }

    @Override
    public void onClick() {
        ScheduledEventsScreen.show(server);
    }
}
