/*
 * Page requests for checkpoints keyed by CheckpointKey, plus a fetch of checkpoints by time range
 * for one location.
 */
package app.game.session.request;

import app.cache.loader.callback.PageRequests;
import app.game.model.Checkpoint;
import app.game.model.Location;
import app.id.IdList;
import app.render.task.Callback;

public interface OpponentService extends PageRequests<Checkpoint, Checkpoint.CheckpointKey, Object> {
   void fetchOpponentsFor(Callback<IdList<Checkpoint, Checkpoint.CheckpointKey>> callback, long from, long to, Location location);
}
