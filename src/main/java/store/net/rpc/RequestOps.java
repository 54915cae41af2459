/*
 * Page-request interface for statuses keyed by StatusKey, adding a query that delivers an IdList
 * of statuses to its callback.
 */
package store.net.rpc;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.cache.loader.callback.PageRequests;
import app.id.IdList;
import app.render.task.Callback;
import app.account.contact.Status;

public interface RequestOps extends PageRequests<Status, Status.StatusKey, Object> {
	void sendRequest(Callback<IdList<Status, Status.StatusKey>> t,
		long bookmark, long anchor, User forUser, DateFormatter timestamp, boolean forceUpdate);
}
