/*
 * Keeps the review-prompt counters persisted in a settings file: creation time, launch count and
 * nag count. Loading reads them through Settings2 or falls back to defaults. Each construction
 * counts one more launch and schedules a ReviewFlushTask to write the values back, while nag
 * changes are saved at once. loadAsync picks a file under the core store when a base store exists;
 * with no file, everything stays in memory and save does nothing.
 */
package app.review.flow;

import app.cache.Settings2;
import app.clock.sync.DateFormatter;
import app.loader2.Loader2;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.store.Store;

public final class ReviewStats {

	public final StorageFile file;
	public final DateFormatter created;
	public final int executeCount;
	public int nagCount;

	public ReviewStats(Settings2 settings, StorageFile file) {
		this.file = file;
		if (settings != null) {
			// If stat_created is missing, the current time is used, so the cooldown starts from
			// this launch.
			this.created = new DateFormatter(settings.getValue("stat_created", DateFormatter.now()));
			// Stored count plus one: a file holding stat_execute 7 gives 8, which meets
			// minExecutions.
			this.executeCount = settings.getInt("stat_execute", 0) + 1;
			this.nagCount = settings.getInt("stat_nagging", 0);
		} else {
			this.created = DateFormatter.getInstance();
			this.executeCount = 1;
			this.nagCount = 0;
		}
		// The flush persists the incremented launch count, and a newly set creation time, to the
		// file.
		AppContext.getScheduler().schedule(new ReviewFlushTask(this));
	}

	// The third parameter is unused.
	public ReviewStats(Settings2 settings, StorageFile file, ReviewFlushTask marker) {
		this(settings, file);
	}

	public DateFormatter getCreated() {
		return created;
	}

	public int getExecuteCount() {
		return executeCount;
	}

	public int getNagCount() {
		return nagCount;
	}

	public void incrementNagCount() {
		this.nagCount += 1;
		save();
	}

	public void suppressNagging() {
		// Integer.MAX_VALUE keeps nagCount at or above maxNagCount, so neither prompt branch in
		// ReviewManager.shouldPrompt is taken again.
		this.nagCount = Integer.MAX_VALUE;
		save();
	}

	public static void saveStats(ReviewStats stats) {
		stats.save();
	}

	public static Loader2.Holder<ReviewStats> loadAsync(Callback<ReviewStats> callback) {
		StorageFile file = null;
		if (Store.hasBase()) {
			file = Store.getCoreStore("stat").resolve("review.conf");
		}
		return loadFromFile(callback, file);
	}

	public static Loader2.Holder<ReviewStats> loadFromFile(Callback<ReviewStats> callback, StorageFile file) {
		Loader2.Holder<ReviewStats> holder = new Loader2.Holder<>();
		boolean exists = false;
		if (file != null) {
			try {
				exists = file.exists();
			} catch (Exception e) {
				Logs.warn("Error checking for file.", e);
			}
		}
		if (exists) {
			// An existing file is read asynchronously, and ReviewLoadCallback fills the holder
			// later. Otherwise the holder is filled and the callback runs before this method
			// returns.
			Settings2.loadAsync(new ReviewLoadCallback(holder, file, callback), file);
		} else {
			holder.value = new ReviewStats(null, file);
			callback.onSuccess(holder.value);
		}
		// In the asynchronous case the holder's value may still be null when it is returned.
		return holder;
	}

	public final void save() {
		if (file != null) {
			try {
				// Writes all three fields into a new settings object and overwrites the file;
				// failures are logged, not thrown.
				Settings2 settings2 = new Settings2(8);
				settings2.setValue("stat_created", created);
				settings2.setInt("stat_execute", executeCount);
				settings2.setInt("stat_nagging", nagCount);
				settings2.save(file);
			} catch (Exception e) {
				Logs.error("Cannot save \"" + file + "\".", e);
			}
		}
	}
}
