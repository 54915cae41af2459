/*
 * Receives the result of a topic-list load for one RequestState. A non-empty list is deferred
 * through a CacheFlushTask queued on the state's owner, while an empty list is stored at once. A
 * load error takes, clears and fails the state's pending callbacks, exactly as CacheFlushTask
 * does.
 */
package app.cache.loader;

import app.cache.loader.PageLoader.RequestState;
import app.chat.discussion.Topic;
import app.chat.discussion.TopicId;
import app.id.IdList;
import app.render.task.Action;
import app.render.task.Callback;
import app.clock.sync.DateFormatter;
import java.util.List;

public class CacheLoadHandler extends Callback.Adapter {

	public final RequestState owner;

	public CacheLoadHandler(RequestState owner) {
		this.owner = owner;
	}

	public void handleResult(IdList<Topic, TopicId> result) {
		if (result.size() > 0) {
			owner.owner.addCallback(new CacheFlushTask(this, result));
		} else {
			RequestState.setEntries(owner, result);
		}
	}

	@Override
	public void onSuccess(Object result) {
		// The cast is unchecked for the type parameters; a result that is not an IdList at all
		// throws ClassCastException here.
		handleResult((IdList<Topic, TopicId>) result);
	}

	@Override
	public void onError(Exception e) {
		List<Action> callbacks;

		synchronized (RequestState.lockOf(owner)) {
			callbacks = RequestState.callbacksOf(owner);
			RequestState.setCallbacks(owner, null);
			RequestState.setLastUpdate(owner, DateFormatter.now());
			RequestState.setRefreshRequested(owner, true);
		}

		if (callbacks != null) {
			for (int i = 0; i < callbacks.size(); i += 1) {
				callbacks.get(i).onError(e);
			}
		}
	}

}
