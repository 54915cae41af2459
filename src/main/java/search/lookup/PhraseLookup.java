/*
 * Declares a lookup of the pending entries between two times for a snapshot id, answered as an
 * IdList, extending PageRequests for PendingEntry values keyed by PendingEntryId.
 */
package search.lookup;

import app.render.task.Callback;
import app.id.IdList;
import app.id.Stamp;
import app.cache.loader.callback.PageRequests;
import app.pending.PendingEntry;
import app.pending.PendingEntry.PendingEntryId;
import app.pending.Snapshot.SnapshotId;

public interface PhraseLookup extends PageRequests<PendingEntry, PendingEntryId, Object> {

	void
	lookupPhrase(
		Callback<IdList<PendingEntry, PendingEntryId>> target,
		long fromTime, long toTime, Stamp stamp,
		SnapshotId snapshot_id, boolean continued
	);
}
