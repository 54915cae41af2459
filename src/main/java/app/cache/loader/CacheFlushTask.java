/*
 * A thread-safe action that CacheLoadHandler queues when a load returns a non-empty topic list.
 * When it completes, it stores that list in the handler's RequestState. On failure, it takes the
 * state's pending callbacks and clears them under the state's lock, stamps the update time and
 * requests a refresh. It then fails each taken callback outside the lock.
 */
package app.cache.loader;

import app.cache.loader.PageLoader.RequestState;
import app.chat.discussion.Topic;
import app.chat.discussion.TopicId;
import app.id.IdList;
import app.render.task.Action;
import app.clock.sync.DateFormatter;
import java.util.List;

public class CacheFlushTask extends Action.ThreadSafeAction {

	public final CacheLoadHandler handler;

	public final IdList<Topic, TopicId> entries;

	public CacheFlushTask(CacheLoadHandler handler,
		IdList<Topic, TopicId> entries) {
		this.handler = handler;
		this.entries = entries;
	}

	@Override
	public void handleDone() {
		RequestState.setEntries(handler.owner, entries);
	}

	@Override
	public void handleError(Exception error) {
		List<Action> callbacks;

		synchronized (RequestState.lockOf(handler.owner)) {
			callbacks = RequestState.callbacksOf(handler.owner);
			RequestState.setCallbacks(handler.owner, null);
			RequestState.setLastUpdate(handler.owner, DateFormatter.now());
			RequestState.setRefreshRequested(handler.owner, true);
		}

		// The callbacks are called after the synchronized block ends, so their code never runs
		// while holding the state's lock.
		if (callbacks != null) {
			for (int i = 0; i < callbacks.size(); i += 1) {
				callbacks.get(i).onError(error);
			}
		}
	}

}
