/*
 * Contract for fetching pageCount Entry values for a user, starting at firstPage after a given
 * Reference.
 */
package app.cache.pages.fetch;

import app.account.status.User;
import app.bootstrap.codec.Entry;
import app.bootstrap.codec.Reference;
import app.cache.loader.callback.PageRequests;
import app.id.IdList;
import app.render.task.Callback;

public interface PageFetcher extends PageRequests<Entry, Reference, Object> {
    void fetch(Callback<IdList<Entry, Reference>> callback, long firstPage, long pageCount, User username, Reference lastPage, boolean useAuth);
}
