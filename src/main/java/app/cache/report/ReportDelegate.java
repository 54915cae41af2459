/*
 * Forwards speed and room changes from the matchmaking page base to the listener set on the owning
 * MatchmakingPage.
 */
package app.cache.report;

import app.game.session.RoomClient;
import app.clock.timing.SpeedRule.Speed;

public class ReportDelegate implements MatchmakingPage.MatchmakingPageBase.Listener {
    public ReportDelegate(MatchmakingPage matchmakingPage) {
        owner = matchmakingPage;
    }

    @Override
    public void onSpeedChanged(Speed redSpeedSelected, Speed blueSpeedSelected) {
        // The listener is read at each call; when none is set, the speed change is dropped without
        // error.
        if (MatchmakingPage.getListener(owner) != null) {
            MatchmakingPage.getListener(owner).onSpeedChanged(redSpeedSelected, blueSpeedSelected);
        }
    }

    @Override
    public void onRoomChanged(RoomClient room) {
        // Same null check as for speeds, so a room change with no listener set is dropped.
        if (MatchmakingPage.getListener(owner) != null) {
            MatchmakingPage.getListener(owner).onRoomChanged(room);
        }
    }

    public final MatchmakingPage owner;
}
