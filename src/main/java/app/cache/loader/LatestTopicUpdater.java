/*
 * Runs after TopicLookupHandler reloads a topic and, for multi-member scopes, the topic's per-user
 * discussion states. It wraps the loaded topic in a one-item list. For multi-member scopes, it
 * copies the cached builder's state id and seen flag onto each loaded state and creates a state
 * for each cached participant that has none. The topic and states are then applied to the
 * PageLoader; errors are only logged.
 */
package app.cache.loader;

import app.account.status.User;
import app.chat.discussion.Discussion;
import app.chat.discussion.TopicStateBuilder;
import app.id.IdList;
import app.id.Identifiable;
import app.loader2.Loader2;
import app.logging.Logs;
import app.render.task.Action;

public class LatestTopicUpdater extends Action.ThreadSafeAction {

	public final TopicLookupHandler lookup;
	public final Loader2.ResultHolder topic;
	public final Loader2.ResultHolder states;

	public LatestTopicUpdater(TopicLookupHandler lookup, Loader2.ResultHolder topic,
		Loader2.ResultHolder states) {
		this.lookup = lookup;
		this.topic = topic;
		this.states = states;
	}

	@Override
	public void handleDone() {
		IdList topics = new IdList(1);
		topics.add((Identifiable) topic.value);

		if (lookup.topic.getType().isMany()) {
			// There is no null check here; TopicLookupHandler starts this task only after finding
			// a cached entry for the scope.
			TopicStateBuilder lastState = lookup.store.getEntry(lookup.topic);

			for (long i = 0; i < ((IdList) states.value).size(); i += 1) {
				Discussion latest = (Discussion) ((IdList) states.value).get(i);
				latest.setOwner(lastState.getStateId());
				latest.setMuted(lastState.isSeen());
			}

			// add a state for every participant that has none yet
			for (int i = 0; i < lastState.getStateCount(); i += 1) {
				User user = lastState.getEntry(i).getUser();
				boolean found = false;

				// For example, with cached participants A, B and C and loaded states for A and C,
				// only B gets a new state.
				for (long j = 0; j < ((IdList) states.value).size(); j += 1) {
					if (user.equals(((Discussion) ((IdList) states.value).get(j)).getUser())) {
						found = true;
					}

				}

				if (!found) {
					((IdList) states.value).add(Discussion.create(lookup.topic, user, lastState.getStateId(), lastState.isSeen()));
				}
			}
		}

		// For a single-member scope, no range load filled states.value. No old-topic list is
		// passed.
		PageLoader.applyUpdates(lookup.store, topics, (IdList) states.value, null);
	}

	@Override
	public void handleError(Exception e) {
		Logs.error("Error loading latest topic & states.", e);
	}

}
