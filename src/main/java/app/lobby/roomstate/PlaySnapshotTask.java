/*
 * Finishes the COMPLETE load by packing the room's pages and sessions into a GameSnapshot. It
 * passes null for the checkpoint and game-state lists, which this status never loads.
 */
package app.lobby.roomstate;

import app.game.model.GameAddress;
import app.game.model.GameSession;
import app.game.model.Location;
import app.game.model.Page;
import app.game.session.RoomClient;
import app.id.IdList;
import app.loader2.Loader2;
import app.render.task.Action;
import app.render.task.Callback;

public final class PlaySnapshotTask extends Action {

    public final Callback callback;

    public final RoomClient session;

    public final Loader2.ResultHolder<IdList<Page, Location>> playCache;

    public final Loader2.ResultHolder<IdList<GameSession, GameAddress>> roomCache;

    public PlaySnapshotTask(
            Callback resultCallback,
            RoomClient client,
            Loader2.ResultHolder<IdList<Page, Location>> plays,
            Loader2.ResultHolder<IdList<GameSession, GameAddress>> rooms) {
        callback = resultCallback;
        session = client;
        playCache = plays;
        roomCache = rooms;
    }

    @Override
    public void onDone() {
        // No filtering is applied here, unlike the JOINABLE and single-location paths.
        callback.onSuccess(GameSnapshot.of(session, playCache.value,
                null, roomCache.value, null));
    }

    @Override
    public void onError(Exception ex) {
        // Any failed request skips the snapshot and reports the exception instead.
        callback.onError(ex);
    }

}
