/*
 * Takes a room's pages and the user's checkpoints and drops the pages that are flagged, over,
 * finished, not live-clocked, live with an active clock, or already checkpointed. It then asks the
 * room client for the opponent list of the remaining pages that have a valid clock status. The
 * follow-up callback receives this task, so the pruned page list and the callback stay reachable
 * through its fields.
 */
package app.lobby.roomstate;

import app.game.model.Checkpoint;
import app.game.model.Location;
import app.game.model.Page;
import app.game.session.RoomClient;
import app.id.IdList;
import app.loader2.Loader2;
import app.render.task.Action;
import app.render.task.Callback;

public final class PlayPruneTask extends Action {

    public final Loader2.ResultHolder<IdList<Page, Location>> playCache;

    public final Loader2.ResultHolder<IdList<Checkpoint, Checkpoint.CheckpointKey>> roomCache;

    public final RoomClient scheduler;

    public final Callback callback;

    public PlayPruneTask(
            Loader2.ResultHolder<IdList<Page, Location>> plays,
            Loader2.ResultHolder<IdList<Checkpoint, Checkpoint.CheckpointKey>> rooms,
            RoomClient client,
            Callback resultCallback) {
        playCache = plays;
        roomCache = rooms;
        scheduler = client;
        callback = resultCallback;
    }

    @Override
    public void onDone() {
        // Keep only the plays that still need to be reloaded.
        for (long pIndex = playCache.value.size() - 1; pIndex >= 0;
                 pIndex--) {
            Page play = playCache.value.get(pIndex);
            if (play.isFlagged()) {
                playCache.value.removeAt(pIndex);
                continue;
            }
            if (play.getShape().isOver()) {
                playCache.value.removeAt(pIndex);
                continue;
            } else if (play.getShape().isLive()
                    && play.getClock().getStatus().isActive()) {
                playCache.value.removeAt(pIndex);
                continue;
            } else if (play.isFinished()) {
                playCache.value.removeAt(pIndex);
                continue;
            } else if (!play.getClock().isLive()) {
                playCache.value.removeAt(pIndex);
                continue;
            }
            boolean hasSheet = false;
            // Check if a checkpoint for this play is in the room list.
            for (long sIndex = 0L; sIndex < roomCache.value.size();
                     sIndex++) {
                Checkpoint room = roomCache.value.get(sIndex);
                if (room.getLocation().equals(play.getKey())) {
                    hasSheet = true;
                    break;
                }
            }
            // A play that already has a checkpoint needs no reload.
            if (hasSheet) {
                playCache.value.removeAt(pIndex);
            }
        }
        // The checkpoint list is emptied after the comparison, so anything holding this task
        // afterwards sees it empty.
        roomCache.value.clear();
        // The key alias of each remaining play with a valid clock status.
        IdList.ObjectListCopy<Location> pAliases =
                new IdList.ObjectListCopy<>(playCache.value.size());
        // Pages without a valid clock status stay in the pruned list but are not sent in the
        // opponent request.
        for (long pIndex = 0L; pIndex < playCache.value.size(); pIndex++) {
            Page play = playCache.value.get(pIndex);
            if (play.getClock().getStatus().isValid()) {
                pAliases.add(play.getKey());
            }
        }
        scheduler.fetchOpponentList(
                new PlaySnapshotTaskCallback(this),
                0L, Long.MAX_VALUE, pAliases);
    }

    @Override
    public void onError(Exception ex) {
        // A failure of either initial load goes straight to the caller without pruning.
        callback.onError(ex);
    }

}
