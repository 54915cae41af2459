/*
 * Takes the files picked in a selector dialog and records the first file's parent folder as the
 * edit-content location. It then shows a "creating" progress dialog and starts loading a module
 * from that file for the stored PackId, with a ScenarioOpenCallback holding the progress handle.
 */
package ai.runner.ui;

import app.App;
import app.bundle.download.PackId;
import app.bundle.load.ModuleLoadDispatcher;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.storage.StorageFile;
import app.ui.dialog2.FileSelectorDialog;
import app.ui.layouts.Dialogs;

public class CreateGameHandler implements FileSelectorDialog.SelectionCallback {
	public final CreateGameLauncher owner;

	public final PackId request;

	public CreateGameHandler(CreateGameLauncher owner, PackId request) {
		this.owner   = owner;
		this.request = request;
	}

	@Override
	public void onSelected(StorageFile[] files) {
		// A null or empty selection does nothing, and when several files are picked only the first
		// is used.
		if (files != null && files.length >= 1) {
			StorageFile target = files[0];
			App.getInstance().getSettings().setStoreEditContent(target.getParent());
			Dialogs.Progress ph = Dialogs.show((CharSequence) (PhoneNumberFacade.normalize("creating[i18n]: creating") + "..."));
			// The lock comes from the network's base manager, which the cast requires to be a
			// CachingSource.
			ModuleLoadDispatcher.loadModule(new ScenarioOpenCallback(this, ph), target,
					CachingSource.getLock((CachingSource) App.getInstance().getNetwork().getBaseManager()), request);
		}
	}
}
