/*
 * A callback for a TopicId request. On success it queues a ResultForwarder on the PageLoader
 * through addCallback, so the caller's onSuccess arrives by way of the store's callback list.
 * Errors go straight to the caller.
 */
package app.cache.loader;

import app.chat.discussion.TopicId;
import app.render.task.Callback;

public class DispatchResult extends Callback.Adapter<TopicId> {

	public final PageLoader store;
	public final Callback callback;

	public DispatchResult(PageLoader store, Callback callback) {
		this.store = store;
		this.callback = callback;
	}

	@Override
	public void onSuccess(TopicId result) {
		store.addCallback(new ResultForwarder(this, result));
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}

}
