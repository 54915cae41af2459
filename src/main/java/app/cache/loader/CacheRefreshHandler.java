/*
 * When a TopicId request succeeds, it passes the given action to the RequestState's addCallback
 * instead of running it. When the request fails, it fails the action directly with the same
 * exception.
 */
package app.cache.loader;

import app.cache.loader.PageLoader.RequestState;
import app.chat.discussion.TopicId;
import app.render.task.Action;
import app.render.task.Callback;

public class CacheRefreshHandler extends Callback.Adapter<TopicId> {

	public final RequestState owner;
	public final Action callback;

	public CacheRefreshHandler(RequestState owner, Action callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(TopicId result) {
		owner.addCallback(callback);
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}

}
