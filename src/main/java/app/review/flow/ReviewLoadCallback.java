/*
 * Turns loaded review settings into a ReviewStats, stores it in the holder that loadFromFile
 * returned and passes it to the caller's callback.
 */
package app.review.flow;

import app.cache.Settings2;
import app.loader2.Loader2;
import app.logging.Logs;
import app.render.task.Callback;
import app.storage.StorageFile;

public final class ReviewLoadCallback extends Callback<Settings2> {

	public final Loader2.Holder holder;
	public final StorageFile file;
	public final Callback callback;

	public ReviewLoadCallback(Loader2.Holder holder, StorageFile file, Callback callback) {
		this.holder = holder;
		this.file = file;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Settings2 settings) {
		holder.value = new ReviewStats(settings, file, null);
		callback.onSuccess(holder.value);
	}

	@Override
	public void onError(Exception e) {
		Logs.error("Error loading preferences for reviews.", e);
		// A load failure is logged and then handled as success with no settings, so the caller
		// still gets default stats with execute count 1 and nag count 0.
		onSuccess((Settings2) null);
	}
}
