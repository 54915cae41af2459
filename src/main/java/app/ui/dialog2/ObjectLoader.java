/*
 * Turns a file-selector result into a bitmap load: it shows a progress dialog and asks the app
 * context's loader for the first file's image, and ObjectCallback completes the request.
 */
package app.ui.dialog2;

import app.nav.AppContext;
import app.id.Pair;
import app.image.Bitmap;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.ui.dialog2.FileSelectorDialog.SelectionCallback;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.Progress;

public final class ObjectLoader implements SelectionCallback {
	public final Callback<Pair<Bitmap, StorageFile>> consumer;

	public ObjectLoader(Callback<Pair<Bitmap, StorageFile>> consumer) {
		this.consumer = consumer;
	}

	@Override
	public void onSelected(StorageFile[] files) {

		// Only the first file is loaded; a null or empty selection reports null to the consumer
		// without showing any dialog.
		if (files != null && files.length >= 1) {
			StorageFile file = files[0];

			Progress progress = Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");

			AppContext.getLoader().load(new ObjectCallback(this, progress, file), file);
		} else {
			consumer.onSuccess(null);
		}
	}
}
