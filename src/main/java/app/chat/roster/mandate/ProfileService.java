/*
 * Paged access to Doc rows keyed by User, with Object options.
 */
package app.chat.roster.mandate;

import app.cache.loader.callback.PageRequests;
import app.account.status.Doc;
import app.account.status.User;

public interface ProfileService extends PageRequests<Doc, User, Object> {
}
