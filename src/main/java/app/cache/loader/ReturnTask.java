/*
 * An action queued by ReturnHandler. Completion delivers the stored TopicId to the handler's
 * caller, and an error is passed to that same caller.
 */
package app.cache.loader;

import app.chat.discussion.TopicId;
import app.render.task.Action;

public class ReturnTask extends Action {

	public final ReturnHandler handler;
	public final TopicId result;

	public ReturnTask(ReturnHandler handler, TopicId result) {
		this.handler = handler;
		this.result = result;
	}

	@Override
	public void onDone() {
		handler.callback.onSuccess(result);
	}

	@Override
	public void onError(Exception e) {
		handler.callback.onError(e);
	}

}
