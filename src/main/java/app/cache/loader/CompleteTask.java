/*
 * A thread-safe action that relays its completion or its error unchanged to the wrapped callback
 * action.
 */
package app.cache.loader;

import app.render.task.Action;

public class CompleteTask extends Action.ThreadSafeAction {

	public final PageLoader store;
	public final Action callback;

	public CompleteTask(PageLoader store, Action callback) {
		this.store = store;
		this.callback = callback;
	}

	@Override
	public void handleDone() {
		callback.onDone();
	}

	@Override
	public void handleError(Exception e) {
		callback.onError(e);
	}

}
