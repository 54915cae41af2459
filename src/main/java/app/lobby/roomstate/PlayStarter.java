/*
 * Entry point of the room-state load. It lists every room entry from the gateway and hands the
 * list to PlayStateTask together with the join status, speed range, user and callback, which drive
 * the remaining steps.
 */
package app.lobby.roomstate;

import app.account.status.User;
import app.clock.timing.SpeedRule;
import app.id.IdList;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.lair.room.RoomGateway;
import app.loader2.Loader2;
import app.render.task.Callback;

public final class PlayStarter extends GameJoinEvents {

    public static void start(
            Callback<RoomState> callback,
            RoomGateway gateway) {
        // With no status, the later steps neither filter the list nor load snapshots, so the
        // result holds only every room and its client.
        start(callback, gateway, null, null, null);
    }

    public static void start(
            Callback<RoomState> callback,
            RoomGateway gateway,
            JoinStatus status,
            SpeedRule.Speed startFilter,
            SpeedRule.Speed endFilter) {
        // Defaults the user to the gateway's own.
        startWithConfig(callback, gateway, status, startFilter, endFilter, gateway.getUser());
    }

    public static void startWithConfig(
            Callback<RoomState> callback,
            RoomGateway gateway,
            JoinStatus status,
            SpeedRule.Speed startFilter,
            SpeedRule.Speed endFilter,
            User user) {
        Loader2.ResultHolder<IdList<RoomData, EntryWrapper>> plays =
                new Loader2.ResultHolder<>();
        Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
        gateway.listByRange(loader.toValueFuture(plays),
                0L, Long.MAX_VALUE);
        loader.attachCallDone(new PlayStateTask(status, plays, startFilter, endFilter,
                gateway, user, callback));
    }

}
