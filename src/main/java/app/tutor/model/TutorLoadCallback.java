/*
 * Finishes an asynchronous tutor load: once the settings snapshot in source is ready, onDone
 * builds a store sized to it and applies it. It fills the holder before passing the same store to
 * the callback.
 */
package app.tutor.model;

import app.cache.Settings2;
import app.loader2.Loader2.Holder;
import app.render.task.Action;
import app.render.task.Callback;

public final class TutorLoadCallback extends Action {
	public final Holder<Settings2> source;
	public final Callback<TutorStore> callback;
	public final Holder<TutorStore> holder;

	public TutorLoadCallback(Holder<TutorStore> holder, Holder<Settings2> source, Callback<TutorStore> callback) {
		this.holder = holder;
		this.source = source;
		this.callback = callback;
	}

	@Override
	public void onDone() {
		holder.value = TutorStore.create(source.value.size());
		TutorStore.applyChange(holder.value, source.value);
		callback.onSuccess(holder.value);
	}

	@Override
	public void onError(Exception ex) {
		callback.onError(ex);
	}
}
