/*
 * Turns a file-selector result into a byte load: it shows a progress dialog and asks Loader2 for
 * the first file's bytes, and ByteArrayCallback completes the request.
 */
package app.ui.dialog2;

import app.id.Pair;
import app.loader2.Loader2;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.ui.dialog2.FileSelectorDialog.SelectionCallback;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.Progress;

public final class ByteLoader implements SelectionCallback {
	public final Callback<Pair<byte[], StorageFile>> consumer;

	public ByteLoader(Callback<Pair<byte[], StorageFile>> consumer) {
		this.consumer = consumer;
	}

	@Override
	public void onSelected(StorageFile[] files) {

		// Only the first file is loaded; a null or empty selection reports null to the consumer
		// without showing any dialog.
		if (files != null && files.length >= 1) {
			StorageFile file = files[0];

			Progress progress = Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");

			Loader2.deliverBytes(new ByteArrayCallback(this, progress, file), file);
		} else {
			consumer.onSuccess(null);
		}
	}
}
