/*
 * A thread-safe action whose success hands the callback to the store's addCallback. On failure it
 * first sets the topic state's seen flag to the given release value, then fails the callback.
 */
package app.cache.loader;

import app.chat.discussion.TopicStateBuilder;
import app.render.task.Action;

public class ReleaseTask extends Action.ThreadSafeAction {

	public final PageLoader store;
	public final Action callback;
	public final TopicStateBuilder state;
	public final boolean release;

	public ReleaseTask(PageLoader store, Action callback, TopicStateBuilder state, boolean release) {
		this.store = store;
		this.callback = callback;
		this.state = state;
		this.release = release;
	}

	@Override
	public void handleDone() {
		store.addCallback(callback);
	}

	@Override
	public void handleError(Exception error) {
		// The seen flag is set before the callback is failed, so the callback already observes it.
		state.setSeen(release);
		callback.onError(error);
	}

}
