/*
 * Checks each newly loaded discussion for participant scopes that the PageLoader has not cached
 * yet. Non-user scopes without an entry are gathered for a list load, and multi-member scopes
 * without an entry are gathered for a full range load. Both loads run under one root loader, whose
 * completion runs FinishLoad. If nothing is missing, the updates are applied at once with no
 * list-load result. Errors fail the store's pending callbacks in the same way as FinishLoad.
 */
package app.cache.loader;

import app.chat.discussion.Discussion;
import app.chat.discussion.ScopeRef;
import app.id.IdList;
import app.loader2.Loader2;
import app.render.task.Action;
import app.clock.sync.DateFormatter;
import java.util.List;

public class LatestStateLoader extends Action.ThreadSafeAction {

	public final PageLoader store;
	public final Loader2.ResultHolder newTopics;
	public final Loader2.ResultHolder oldTopics;

	public LatestStateLoader(PageLoader store, Loader2.ResultHolder newTopics,
		Loader2.ResultHolder oldTopics) {
		this.store = store;
		this.newTopics = newTopics;
		this.oldTopics = oldTopics;
	}

	@Override
	public void handleDone() {
		// Both lists are created lazily with capacity 8, so null means no scope of that kind is
		// missing.
		IdList.ObjectListCopy needs = null, scopeNeeds = null;

		for (long i = 0; i < ((IdList) newTopics.value).size(); i += 1) {
			Discussion topic = (Discussion) ((IdList) newTopics.value).get(i);

			if (topic.getParticipantType().getType() != ScopeRef.ScopeType.USER &&
				store.getEntry(topic.getParticipantType()) == null) {
				if (needs == null) {
					needs = new IdList.ObjectListCopy(8);
				}

				needs.add(topic.getParticipantType());
			}

			// The two checks are independent, so one scope can go into both lists. A scope shared
			// by several discussions is added once per discussion.
			if (topic.getParticipantType().getType().isMany() &&
				store.getEntry(topic.getParticipantType()) == null) {
				if (scopeNeeds == null) {
					scopeNeeds = new IdList.ObjectListCopy(8);
				}

				scopeNeeds.add(topic.getParticipantType());
			}
		}

		if (needs == null && scopeNeeds == null) {
			PageLoader.applyUpdates(store, null, (IdList) newTopics.value, (IdList) oldTopics.value);
		} else {
			Loader2.ResultHolder cacheUpdate = new Loader2.ResultHolder();
			Loader2.ResultHolder scopeUpdate = new Loader2.ResultHolder();

			Loader2.RootLoader task = Loader2.RootLoader.createRoot();

			if (needs != null) {
				store.getLoader().loadList(task.toValueFuture(cacheUpdate), needs);
			}

			if (scopeNeeds != null) {
				// Asking for 0 to Long.MAX_VALUE requests every entry of those scopes.
				store.getLoader().loadRange(task.toValueFuture(scopeUpdate), 0, Long.MAX_VALUE, scopeNeeds);
			}

			// The argument order matters: the range result becomes FinishLoad's newTopics and the
			// list result becomes its oldTopics.
			task.attachCallDone(new FinishLoad(this, scopeUpdate, cacheUpdate));
		}
	}

	@Override
	public void handleError(Exception e) {
		List<Action> callbacks;

		synchronized (PageLoader.lockOf(store)) {
			callbacks = PageLoader.callbacksOf(store);
			PageLoader.setCallbacks(store, null);
			PageLoader.setLastUpdate(store, DateFormatter.now());
			PageLoader.setRefreshRequested(store, true);
		}

		if (callbacks != null) {
			for (int i = 0; i < callbacks.size(); i += 1) {
				callbacks.get(i).onError(e);
			}
		}
	}

}
