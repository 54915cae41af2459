/*
 * A callback for a TopicId request. On success it queues a ReturnTask on the PageLoader through
 * addCallback instead of answering at once. Failures go directly to the wrapped caller.
 */
package app.cache.loader;

import app.chat.discussion.TopicId;
import app.render.task.Callback;

public class ReturnHandler extends Callback.Adapter<TopicId> {

	public final PageLoader store;
	public final Callback callback;

	public ReturnHandler(PageLoader store, Callback callback) {
		this.store = store;
		this.callback = callback;
	}

	@Override
	public void onSuccess(TopicId result) {
		store.addCallback(new ReturnTask(this, result));
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}

}
