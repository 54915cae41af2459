/*
 * An action queued on the store by DispatchResult. When it runs, it delivers the saved TopicId to
 * the original caller's onSuccess, and an error goes to the caller's onError.
 */
package app.cache.loader;

import app.chat.discussion.TopicId;
import app.render.task.Action;

public class ResultForwarder extends Action {

	public final DispatchResult owner;
	public final TopicId result;

	public ResultForwarder(DispatchResult owner, TopicId result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onDone() {
		owner.callback.onSuccess(result);
	}

	@Override
	public void onError(Exception e) {
		owner.callback.onError(e);
	}

}
