/*
 * Binds the generic page-request contract to the Topic2, ScopeRef and Object type arguments.
 */
package app.mail.sync;

import app.cache.loader.callback.PageRequests;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.Topic2;

public interface TopicApi
    extends PageRequests<Topic2, ScopeRef, Object> {
}
