/*
 * Pack-sheet action that registers a new CreateGameLauncher as a Loader callback on the app
 * instance. That launcher then receives the PackId passed to accept.
 */
package ai.runner.ui;

import app.App;
import app.bundle.download.ui.Loader;
import app.bundle.download.ui.PackSheetDialog;

public class LoadGameLauncher implements PackSheetDialog.Action {
	public final BundleMakerActions owner;

	public LoadGameLauncher(BundleMakerActions owner) {
		this.owner = owner;
	}

	@Override
	public void perform() {
		Loader.register(App.getInstance(), new CreateGameLauncher(this));
	}
}
