/*
 * Receives the result of a games-list load for a GlContext.GamesLoader and either stores it or
 * schedules a retry. On success, under the loader's lock, the games are stored and listeners
 * notified only while the loader's user id matches the current session's user id. A stored result
 * pushes the next load ten minutes ahead, and an error pushes it two minutes ahead.
 */
package app.games.status;

import app.render.task.Callback;
import app.clock.sync.DateFormatter;
import app.lobby.roomstate.RoomState;
import app.logging.Logs;

public class GamesListCallback extends Callback.Base<RoomState> {
    public final GlContext.GamesLoader owner;

    public GamesListCallback(GlContext.GamesLoader discoverableRooms) {
        this.owner = discoverableRooms;
    }

    @Override
    public void onSuccess(RoomState games) {
        synchronized (GlContext.GamesLoader.lockOf(this.owner)) {
            // A missing session or missing loader user drops the result without storing it or
            // rescheduling.
            if (!(GlContext.GamesLoader.contextOf(this.owner).getSessionHolder().getCurrent() == null
                    || GlContext.GamesLoader.userIdOf(this.owner) == null)) {
                if (GlContext.GamesLoader.userIdOf(this.owner)
                        == GlContext.GamesLoader.contextOf(this.owner).getSessionHolder().getCurrent().getUserId()) {
                    GlContext.GamesLoader.setGames(this.owner, games);
                    GlContext.GamesLoader.notifyChanged(this.owner);
                    // 600000 ms after now is ten minutes until the next reload.
                    GlContext.GamesLoader.setNextLoad(this.owner, DateFormatter.now() + 600000);
                }
            }
        }
    }

    public void onError(Exception exception) {
        Logs.debug("Error loading games list.",
                exception);
        // An error reschedules sooner than success does: 120000 ms, which is two minutes.
        GlContext.GamesLoader.setNextLoad(this.owner, DateFormatter.now() + 120000);
    }
}
