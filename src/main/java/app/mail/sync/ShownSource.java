/*
 * Paged queries for Subscription lists keyed by SubscriptionKey. MailAccount calls queryShown both
 * directly and through scheduleCleanup with a fixed first page.
 */
package app.mail.sync;

import app.cache.loader.callback.PageRequests;
import app.chat.discussion.Subscription;
import app.chat.discussion.TopicId;
import app.account.status.User;
import app.id.IdList;
import app.render.task.Callback;

public interface ShownSource extends PageRequests<Subscription, Subscription.SubscriptionKey, Object> {

    void queryShown(Callback<IdList<Subscription, Subscription.SubscriptionKey>> tags, long since, long length, User referenceKey, User collabId, TopicId SorthValue, Boolean pageValue);

}
