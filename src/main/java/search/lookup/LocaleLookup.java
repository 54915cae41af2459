/*
 * Declares a lookup of the snapshots between two times for a cargo id, answered as an IdList,
 * extending PageRequests for Snapshot values keyed by SnapshotId.
 */
package search.lookup;

import app.render.task.Callback;
import app.id.IdList;
import app.id.Stamp;
import app.cache.loader.callback.PageRequests;
import app.pending.CargoId;
import app.pending.Snapshot;
import app.pending.Snapshot.SnapshotId;

public interface LocaleLookup extends PageRequests<Snapshot, SnapshotId, Object> {

	void
	lookupLocale(
		Callback<IdList<Snapshot, Snapshot.SnapshotId>> target,
		long fromTime, long toTime, Stamp stamp,
		CargoId identity, boolean continued
	);
}
