/*
 * The final step of LatestStateLoader's follow-up load. After the root loader finishes, it appends
 * the loaded topics to the loader's own new-topics list and applies everything to the PageLoader
 * through applyUpdates. On failure it takes and clears the store's pending callbacks under its
 * lock, stamps the update time, requests a refresh and fails each callback.
 */
package app.cache.loader;

import app.id.IdList;
import app.loader2.Loader2;
import app.render.task.Action;
import app.clock.sync.DateFormatter;
import java.util.List;

public class FinishLoad extends Action.ThreadSafeAction {

	public final LatestStateLoader loader;
	public final Loader2.ResultHolder newTopics;
	public final Loader2.ResultHolder oldTopics;

	public FinishLoad(LatestStateLoader loader, Loader2.ResultHolder newTopics,
		Loader2.ResultHolder oldTopics) {
		this.loader = loader;
		this.newTopics = newTopics;
		this.oldTopics = oldTopics;
	}

	@Override
	public void handleDone() {
		// Because of the order of the constructor arguments, newTopics here holds the range-load
		// result, which stays unfilled when no range load was started. Its items are appended in
		// place to the loader's list.
		if (newTopics.value != null) {
			for (long i = 0; i < ((IdList) newTopics.value).size(); i += 1) ((IdList) loader.newTopics.value).add(((IdList) newTopics.value).get(i));
		}

		// The list-load result comes first and may also be unfilled when only a range load ran. It
		// is followed by the merged new list and the loader's original old list.
		PageLoader.applyUpdates(loader.store, (IdList) oldTopics.value, (IdList) loader.newTopics.value, (IdList) loader.oldTopics.value);
	}

	@Override
	public void handleError(Exception e) {
		List<Action> callbacks;

		synchronized (PageLoader.lockOf(loader.store)) {
			callbacks = PageLoader.callbacksOf(loader.store);
			PageLoader.setCallbacks(loader.store, null);
			PageLoader.setLastUpdate(loader.store, DateFormatter.now());
			PageLoader.setRefreshRequested(loader.store, true);
		}

		if (callbacks != null) {
			for (int i = 0; i < callbacks.size(); i += 1) {
				callbacks.get(i).onError(e);
			}
		}
	}

}
