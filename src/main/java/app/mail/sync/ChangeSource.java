/*
 * Contract for paged change queries that return Discussion lists keyed by Participant, on top of
 * the generic PageRequests operations. MailAccount's loadRange overloads and queryChangesFor call
 * these methods on a StateClient built in fromStorage.
 */
package app.mail.sync;

import app.account.status.User;
import app.cache.loader.callback.PageRequests;
import app.chat.discussion.Discussion;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.TopicId;
import app.id.IdList;
import app.render.task.Callback;

public interface ChangeSource extends PageRequests<Discussion, Discussion.Participant, Object> {

    void queryChangesPaged(Callback<IdList<Discussion, Discussion.Participant>> remaining, long since, long length, IdList.ObjectListCopy<ScopeRef> tags);

    void queryChangesFor(Callback<IdList<Discussion, Discussion.Participant>> daySize, long since, long length, User referenceKey, TopicId target);

    void queryChanges(Callback<IdList<Discussion, Discussion.Participant>> remaining, long since, long length, ScopeRef key);
}
