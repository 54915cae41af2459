/*
 * Takes the first selected file, stores its parent folder as the edit-content location, and shows
 * a "loading" progress dialog. It then asks the shared BundleLoader to load that bundle, with a
 * LoadGameCallback that closes the dialog and installs the result.
 */
package ai.runner.ui;

import app.App;
import app.bundle.load.BundleLoader;
import app.phone.util.PhoneNumberFacade;
import app.storage.StorageFile;
import app.ui.dialog2.FileSelectorDialog;
import app.ui.layouts.Dialogs;

public class LoadGameHandler implements FileSelectorDialog.SelectionCallback {
	public final BundleMakerActions owner;

	public LoadGameHandler(BundleMakerActions owner) {
		this.owner = owner;
	}

	@Override
	public void onSelected(StorageFile[] result) {
		// A null or empty selection is ignored, and only the first file is used.
		if (result != null && result.length >= 1) {
			StorageFile loadRequest = result[0];
			App.getInstance().getSettings().setStoreEditContent(loadRequest.getParent());
			Dialogs.Progress ph = Dialogs.show((CharSequence) (PhoneNumberFacade.normalize("loading[i18n]: loading") + "..."));
			BundleLoader.getInstance().loadBundle(new LoadGameCallback(this, ph, loadRequest), loadRequest);
		}
	}
}
