/*
 * After a scope has been resolved, makes sure the PageLoader's cache holds a state builder for it.
 * When none exists, it builds one from a new discussion between the current user and the given
 * owner. It then hands the caller a request state for that scope. Errors go straight to the
 * caller.
 */
package app.cache.loader;

import app.account.status.User;
import app.chat.discussion.Discussion;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.TopicStateBuilder;
import app.render.task.Callback;

public class TopicFetchHandler extends Callback.Adapter<ScopeRef> {

	public final PageLoader store;
	public final User owner;
	public final Callback callback;

	public TopicFetchHandler(PageLoader store, User owner, Callback callback) {
		this.store = store;
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(ScopeRef result) {
		// An existing cache entry is left as it is and is never replaced.
		if (store.getEntry(result) == null) {
			TopicStateBuilder topic = TopicStateBuilder.fromDiscussion(
				Discussion.create(result, PageLoader.currentUser(store), owner, null, true));

			PageLoader.cacheOf(store).put(result, topic);
		}

		callback.onSuccess(store.createRequestState(result));
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}

}
