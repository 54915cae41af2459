/*
 * Declares a lookup of one item record by cargo id, extending PageRequests for ItemRecord values
 * keyed by CargoId.
 */
package search.lookup;

import app.render.task.Callback;
import app.id.Stamp;
import app.cache.loader.callback.PageRequests;
import app.pending.CargoId;
import app.pending.ItemRecord;

public interface DomainLookup extends PageRequests<ItemRecord, CargoId, Object> {

	void
	lookupDomain(Callback<ItemRecord> target, Stamp stamp, CargoId identity, boolean continued);
}
