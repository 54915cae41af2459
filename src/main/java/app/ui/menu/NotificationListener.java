/*
 * Turns matchmaking panel events into hub navigation. A room change opens NewGameMenuItem for that
 * room client. A speed change opens JoinGameStep with the new game and status speeds.
 */
package app.ui.menu;

import app.cache.report.MatchmakingPage;
import app.clock.timing.SpeedRule;
import app.game.session.RoomClient;

public class NotificationListener implements MatchmakingPage.Listener
{
    public final HubPage hubPage;

    public NotificationListener(HubPage hubPage)
    {
        this.hubPage = hubPage;
    }

    public void onRoomChanged(RoomClient instance)
    {
        hubPage.navigate(new NewGameMenuItem(hubPage.getOwner(), instance));
    }
    public void onSpeedChanged(SpeedRule.Speed gameSource, SpeedRule.Speed statusSource)
    {
        hubPage.navigate(new JoinGameStep((hubPage).getOwner(), gameSource, statusSource));
    }
}
