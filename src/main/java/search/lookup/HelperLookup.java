/*
 * Declares a lookup of one pending task by cargo id and viewing user, extending PageRequests for
 * PendingTask values keyed by PendingTaskId.
 */
package search.lookup;

import app.render.task.Callback;
import app.id.Stamp;
import app.account.status.User;
import app.cache.loader.callback.PageRequests;
import app.pending.CargoId;
import app.pending.PendingTask;
import app.pending.PendingTask.PendingTaskId;

public interface HelperLookup extends PageRequests<PendingTask, PendingTaskId, Object> {

	void
	lookupHelper(Callback<PendingTask> target, Stamp stamp, CargoId identity, User viewer, boolean continued);
}
