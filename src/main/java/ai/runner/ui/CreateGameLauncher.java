/*
 * Loader callback that takes the chosen PackId and opens a file selector at the stored
 * edit-content folder. It hands the selection, with that PackId, to a new CreateGameHandler.
 */
package ai.runner.ui;

import app.App;
import app.bundle.download.PackId;
import app.bundle.download.ui.Loader;
import app.ui.dialog2.FileSelectorDialog;

public class CreateGameLauncher implements Loader.Callback {
	public final LoadGameLauncher owner;

	public CreateGameLauncher(LoadGameLauncher owner) {
		this.owner = owner;
	}

	@Override
	public void accept(PackId request) {
		FileSelectorDialog.show(new CreateGameHandler(this, request), App.getInstance().getSettings().getStoreEditContent());
	}
}
