/*
 * A thread-safe action that, once done, adds the received TopicId to the object returned by
 * RequestState.ownerOf and then signals its callback. On error it only forwards the exception.
 */
package app.cache.loader;

import app.cache.loader.PageLoader.RequestState;
import app.chat.discussion.TopicId;
import app.render.task.Action;

public class CacheWriteTask extends Action.ThreadSafeAction {

	public final RequestState owner;
	public final TopicId result;
	public final Action callback;

	public CacheWriteTask(RequestState owner, TopicId result, Action callback) {
		this.owner = owner;
		this.result = result;
		this.callback = callback;
	}

	@Override
	public void handleDone() {
		// The topic is added before onDone, so the callback already sees it.
		RequestState.ownerOf(owner).addTopic(result);
		callback.onDone();
	}

	@Override
	public void handleError(Exception error) {
		callback.onError(error);
	}

}
