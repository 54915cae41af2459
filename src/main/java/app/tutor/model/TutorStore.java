package app.tutor.model;

import app.cache.Settings2;
import app.loader2.Loader2.Holder;
import app.loader2.Loader2.RootLoader;
import app.logging.Logs;
import app.render.task.Callback;
import app.storage.StorageFile;

public final class TutorStore {

	/**
	 * Only checks the snapshot. No data from it is copied into the store.
	 */
	public static void applyChange(TutorStore store, Settings2 snapshot) {
		store.checkSnapshot(snapshot);
	}

	/**
	 * The capacity argument is not used.
	 */
	public static TutorStore create(int dataCapacity) {
		return new TutorStore();
	}

	/**
	 * Loads a tutor store, reading the settings snapshot from the given file if it exists.
	 * <p>
	 * If the file is missing or cannot be checked, a new store is passed to the callback right away.
	 *
	 * @param callback called when data has been loaded
	 * @return never null
	 */
	public static Holder<TutorStore> loadTutor(Callback<TutorStore> callback, StorageFile file) {
		final Holder<TutorStore> holder = new Holder<>();
		final RootLoader rootLoader = RootLoader.createRoot();
		boolean isRoot = false;
		try {
			// A failed existence check is logged and treated as a missing file.
			isRoot = file != null && file.exists();
		} catch (Exception ex) {
			Logs.warn("Error checking for file.", ex);
		}
		if (isRoot) {
			final Holder<Settings2> res = Settings2.loadAsync(rootLoader.toCallback(), file);
			rootLoader.attachCallDone(new TutorLoadCallback(holder, res, callback));
		} else {
			// With no file, the callback runs synchronously before this method returns.
			holder.value = create(8);
			callback.onSuccess(holder.value);
		}
		return holder;
	}

	/**
	 * Writes a new empty snapshot to the file. Save failures propagate.
	 */
	public void save(StorageFile dstFile) {
		try {
			final Settings2 snapshot = newSnapshot();
			snapshot.save(dstFile);
		} catch (Exception ex) {
			throw ex;
		}
	}

	public final Settings2 newSnapshot() {
		return new Settings2();
	}

	public final void checkSnapshot(Settings2 snapshot) {
		// The replacement is local only and does not reach the caller.
		if (snapshot == null) {
			snapshot = newSnapshot();
		}
	}
}
