/*
 * Finishes a bitmap load begun by ObjectLoader: both outcomes first dismiss the progress dialog;
 * success then passes the bitmap paired with its file to the loader's consumer, and failure shows
 * the error.
 */
package app.ui.dialog2;

import app.id.Pair;
import app.image.Bitmap;
import app.render.task.Callback.ThreadSafeCallback;
import app.storage.StorageFile;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.Progress;

public class ObjectCallback extends ThreadSafeCallback<Bitmap> {
	public final ObjectLoader loader;
	/**
	 * Source file, returned as the pair's second element.
	 */
	public final StorageFile listener;
	public final Progress progress;

	public ObjectCallback(ObjectLoader loader, Progress progress, StorageFile listener) {
		this.loader = loader;
		this.progress = progress;
		this.listener = listener;
	}

	@Override
	public void handleSuccess(Bitmap result) {
		progress.dismiss();

		loader.consumer.onSuccess(new Pair<>(result, listener));
	}

	@Override
	public void handleError(Exception error) {
		progress.dismiss();

		Dialogs.showError(error);
	}

}
