/*
 * Finishes ItemStore.loadItems. Once TutorStore.loadTutor delivers the loaded store, it sets the
 * item store's keys, tutor store and storage file, publishes the item store through the shared
 * holder, and then passes it to the callback.
 */
package app.map.download;

import app.loader2.Loader2;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.tutor.model.Lesson;
import app.tutor.model.TutorStore;

/**
 * Fills the item store once the tutorial data is loaded.
 */
public final class ItemLoadCallback extends Callback<TutorStore> {
	public final ItemStore item;
	public final Lesson.LessonKey[] items;
	public final StorageFile storage;
	public final Loader2.Holder shopModel;
	public final Callback callback;

	public ItemLoadCallback(ItemStore item, Lesson.LessonKey[] items, StorageFile storage, Loader2.Holder shopModel, Callback callback) {
		this.item = item;
		this.items = items;
		this.storage = storage;
		this.shopModel = shopModel;
		this.callback = callback;
	}

	@Override
	public void onSuccess(TutorStore signal) {
		ItemStore.setItems(item, items);
		ItemStore.setLoader(item, signal);
		ItemStore.setStorage(item, storage);
		// The holder is filled before the callback runs, so code holding the returned holder
		// already sees the store inside onSuccess.
		shopModel.value = item;
		this.callback.onSuccess(shopModel.value);
	}

	@Override
	public void onError(Exception ex) {
		this.callback.onError(ex);
	}
}
