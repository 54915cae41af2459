/*
 * Handles a topic-list load for one scope. When the scope is cached and the list holds an unowned
 * topic matching the cached shown id, it reloads the topic in the background. For multi-member
 * scopes it also reloads all the topic's per-user states, and LatestTopicUpdater applies them. On
 * error, it asks the loader whether the topic still exists and lets TopicNotFoundHandler decide
 * what to report.
 */
package app.cache.loader;

import app.chat.discussion.ScopeRef;
import app.chat.discussion.Topic;
import app.chat.discussion.TopicId;
import app.chat.discussion.TopicStateBuilder;
import app.id.IdList;
import app.loader2.Loader2;
import app.render.task.Callback;

public class TopicLookupHandler extends Callback.Adapter {

	public final PageLoader store;
	public final ScopeRef topic;
	public final Callback callback;

	public TopicLookupHandler(PageLoader store, ScopeRef topic, Callback callback) {
		this.store = store;
		this.topic = topic;
		this.callback = callback;
	}

	public void handleResult(IdList<Topic, TopicId> result) {
		TopicStateBuilder state = store.getEntry(topic);

		if (state != null) {
			boolean found = false;

			for (long i = 0; i < result.size(); i += 1) {
				Topic entry = result.get(i);

				// The scan stops at the first unowned topic whose id matches; owned topics are
				// skipped.
				if (entry.isUnowned() && entry.getTopicId().isSameAs(state.getShownId())) {
					found = true;
					break;
				}
			}

			if (found) {
				Loader2.ResultHolder topicSync = new Loader2.ResultHolder();
				Loader2.ResultHolder statesSync = new Loader2.ResultHolder();

				Loader2.RootLoader task = Loader2.RootLoader.createRoot();
				store.getLoader().loadTopic(task.toValueFuture(topicSync), topic);

				if (topic.getType().isMany()) {
					store.getLoader().loadRange(task.toValueFuture(statesSync), 0, Long.MAX_VALUE, topic);
				}

				task.attachCallDone(new LatestTopicUpdater(this, topicSync, statesSync));
			}
		}

		// This runs without waiting for the reload, so the caller receives the list as loaded,
		// before any refreshed state is applied.
		callback.onSuccess(result);
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((IdList<Topic, TopicId>) result);
	}

	@Override
	public void onError(Exception e) {
		store.getLoader().loadTopicOrFail(new TopicNotFoundHandler(this, e), topic, PageLoader.currentUser(store));
	}

}
