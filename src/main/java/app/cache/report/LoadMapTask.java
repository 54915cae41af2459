/*
 * Button handler that opens a file selector for a map icon image; MapImageResultCallback handles
 * the chosen file.
 */
package app.cache.report;

import app.game.launch.GameLauncher;
import app.ui.menu2.Button;
import app.ui.dialog2.FileSelectorDialog;

public class LoadMapTask extends Button.Handler {
	public final GameSetupForm.GameSetupOptions view;

	public LoadMapTask(GameSetupForm.GameSetupOptions view) {
		this.view = view;
	}

	@Override
	public void onClick() {
		// The start location comes from the stored settings value that MapImageResultCallback
		// overwrites with the chosen file's parent, so the selector reopens where the last pick
		// was made.
		FileSelectorDialog.addFileListener(new MapImageResultCallback(this), GameLauncher.ConfigStore.getInstance().getSettings().getStoreViewScreen());
	}
}
