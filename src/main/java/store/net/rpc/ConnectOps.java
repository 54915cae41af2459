/*
 * Page-request interface for contacts keyed by ContactKey, adding a connect query that delivers an
 * IdList of contacts to its callback.
 */
package store.net.rpc;

import app.cache.loader.callback.PageRequests;
import app.clock.sync.DateFormatter;
import app.account.status.User;
import app.id.IdList;
import app.render.task.Callback;
import app.account.contact.Contact;

public interface ConnectOps extends PageRequests<Contact, Contact.ContactKey, Object> {
	void sendConnect(Callback<IdList<Contact, Contact.ContactKey>> t,
		long bookmark, long anchor, User forUser, DateFormatter timestamp, Boolean flipAnchor, boolean forceUpdate);
}
