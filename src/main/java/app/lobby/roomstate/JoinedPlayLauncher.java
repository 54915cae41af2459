/*
 * Starts the room-state load for the JOINED status over the default-to-standard speed range, and
 * wraps the callback so the loaded RoomState reaches the caller as a TurnStatus.
 */
package app.lobby.roomstate;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.clock.timing.SpeedRule;
import app.id.Pair;
import app.lair.room.RoomGateway;
import app.render.task.Callback;

public final class JoinedPlayLauncher {

    public static void launch(
            Callback<Pair<TurnStatus, DateFormatter>> callback,
            RoomGateway gateway,
            User user) {
        PlayStarter.startWithConfig(new PlayCallback(callback),
                gateway, GameJoinEvents.JoinStatus.JOINED,
                SpeedRule.DEFAULT_SPEED,
                SpeedRule.STANDARD_SPEED,
                user);
    }

}
