/*
 * Filters the listed room entries by join status and speed range, then loads a room client for
 * each remaining entry and passes the holders to LoadAllRoomsTask. Its fields carry the request
 * settings that later steps read through their owner reference. The filtered list itself becomes
 * part of the final RoomState.
 */
package app.lobby.roomstate;

import app.account.status.User;
import app.clock.timing.SpeedRule;
import app.game.session.RoomClient;
import app.id.IdList;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.lair.room.RoomGateway;
import app.loader2.Loader2.ResultHolder;
import app.loader2.Loader2.RootLoader;
import app.render.task.Action;
import app.render.task.Callback;

public final class PlayStateTask extends Action {

    public final GameJoinEvents.JoinStatus state;

    public final ResultHolder<IdList<RoomData, EntryWrapper>> plays;

    public final SpeedRule.Speed startFilter;

    public final SpeedRule.Speed endFilter;

    public final RoomGateway manager;

    public final User config;

    public final Callback callback;

    public PlayStateTask(
            GameJoinEvents.JoinStatus status,
            ResultHolder<IdList<RoomData, EntryWrapper>> playList,
            SpeedRule.Speed start,
            SpeedRule.Speed end,
            RoomGateway gateway,
            User user,
            Callback resultCallback) {
        state = status;
        plays = playList;
        startFilter = start;
        endFilter = end;
        manager = gateway;
        config = user;
        callback = resultCallback;
    }

    @Override
    public void onDone() {
        if (state != null) {
            // The index only advances when the play is kept.
            for (long p = 0L; p < plays.value.size();) {
                RoomData play = plays.value.get(p);
                if (play.overlaps(
                        startFilter, endFilter) &&
                        play.isRecent() &&
                        play.isLocked()) {
                    p++;
                    continue;
                }
                plays.value.removeAt(p);
            }
        }
        // Load a room client for each remaining play.
        ResultHolder<RoomClient>[] results =
                new ResultHolder[(int) plays.value.size()];
        RootLoader loader = RootLoader.create(false);
        for (long p = 0L; p < plays.value.size();
                p++) {
            RoomData play = plays.value.get(p);
            results[(int) p] = new ResultHolder<>();
            Callback f = loader
                    .toValueFuture(results[(int) p]);
            manager.loadSheet(f, play);
        }
        loader.attachCallDone(new LoadAllRoomsTask(this, results));
    }

    @Override
    public void onError(Exception ex) {
        // A failed listing skips every later step.
        callback.onError(ex);
    }

}
