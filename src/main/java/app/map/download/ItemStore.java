/*
 * Base for item stores. loadItems starts an asynchronous tutor load, and its callback fills items,
 * loader and storage; these fields stay null until that happens. resolveItem installs a current
 * tutor and returns a session chosen by the view settings. commitItems marks finished tutorials,
 * saves the loader when hints are on, and resets the current tutor to the no-op one.
 */
package app.map.download;

import app.loader2.Loader2;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.tutor.model.Lesson;
import app.tutor.model.Tutor;
import app.tutor.model.TutorSession;
import app.tutor.model.TutorStore;

public abstract class ItemStore implements ItemRepository {
	public final static Lesson.LessonKey defaultItem = new Lesson.LessonKey(1);
	public final static Lesson.LessonKey secondItem = new Lesson.LessonKey(2);

	public Lesson.LessonKey[] items;
	public TutorStore loader;
	public StorageFile storage;

	public static <E extends ItemStore> Loader2.Holder<E> loadItems(Callback<E> callback, ItemStore item, Lesson.LessonKey[] items) {
		final Loader2.Holder model = new Loader2.Holder();
		// Without the config storage, helpFile is null and the tutor loads without a file.
		final StorageFile helpFile = AppContext.storage().isAvailable(StorageFile.StorageType.STORE_CONF)
				? AppContext.storage().peek("cnf_help.pref")
				: null;
		TutorStore.loadTutor(new ItemLoadCallback(item, items, helpFile, model, callback), helpFile);
		// The holder is returned empty; ItemLoadCallback fills it only when the tutor load
		// succeeds.
		return model;
	}

	public static Lesson.LessonKey[] setItems(ItemStore store, Lesson.LessonKey[] items) {
		return store.items = items;
	}

	@Override
	public final int getItemCount() {
		// Throws NullPointerException until setItems has run, because items starts out null.
		return items.length;
	}

	@Override
	public final Lesson.LessonKey getItemAt(int i) {
		return items[i];
	}

	public static TutorStore setLoader(ItemStore store, TutorStore loader) {
		return store.loader = loader;
	}

	public static StorageFile setStorage(ItemStore store, StorageFile storage) {
		return store.storage = storage;
	}

	@Override
	public void dispose() {
	}

	public final TutorSession resolveItem(Lesson.LessonKey itemId, ViewSettings params) {
		final TutorSession session;
		if (params.isHintsEnabled()) {
			// With hints on the tutor has size 128 and is backed by the loaded store; otherwise an empty
			// session.
			Tutor.CURRENT_HOLDER.setCurrent(Tutor.create(128));
			session = TutorSession.withStore(loader);
		} else {
			if (itemId != null) {
				Tutor.CURRENT_HOLDER.setCurrent(Tutor.create(1));
			} else {
				Tutor.CURRENT_HOLDER.setCurrent(Tutor.NOOP_TUTOR);
			}
			session = TutorSession.empty();
		}
		return session;
	}

	public final void commitItems(TutorSession book, ViewSettings params) {
		// Tutorial flags are indexed by position in items, not by key value: with items {key 1,
		// key 2}, a startable key 2 sets flag 1.
		for (int k = 0; k < getItemCount(); k++) {
			if (book.getTutor().canStart(getItemAt(k))) {
				params.setTutorialDone(k, true);
			}
		}
		if (params.isHintsEnabled()) {
			try {
				loader.save(storage);
			} catch (Exception e) {
				// A failed save is logged rather than thrown, so the tutor reset below still runs.
				Logs.error("Cannot save \"" + storage + "\".", e);
			}
		}
		Tutor.CURRENT_HOLDER.setCurrent(Tutor.NOOP_TUTOR);
	}
}
