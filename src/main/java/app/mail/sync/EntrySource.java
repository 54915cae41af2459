/*
 * Paged entry queries returning Topic lists keyed by TopicId, with MailItem as query type;
 * MailAccount.queryEntriesSince calls the method below.
 */
package app.mail.sync;

import app.cache.loader.callback.PageRequests;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.Topic;
import app.chat.discussion.TopicId;
import app.id.IdList;
import app.render.task.Callback;

public interface EntrySource extends PageRequests<Topic, TopicId, MailItem> {

    void queryEntriesSince(Callback<IdList<Topic, TopicId>> shown, long since, long length, ScopeRef client, TopicId channel);
}
