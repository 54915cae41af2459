package app.lobby.roomstate;

import app.game.model.GameAddress;
import app.game.model.GameSession;
import app.id.IdList;
import app.render.task.Callback;

/**
 * Wraps the pruned plays of a PlayPruneTask and the fetched sessions into one GameSnapshot.
 */
public final class PlaySnapshotTaskCallback extends Callback<IdList<GameSession, GameAddress>> {

    public final PlayPruneTask owner;

    public PlaySnapshotTaskCallback(PlayPruneTask task) {
        owner = task;
    }

    @Override
    public void onSuccess(IdList<GameSession, GameAddress> sessions) {
        owner.callback.onSuccess(GameSnapshot.of(owner.scheduler, owner.playCache.value,
                null, sessions, null));
    }

    @Override
    public void onError(Exception ex) {
        owner.callback.onError(ex);
    }

}
