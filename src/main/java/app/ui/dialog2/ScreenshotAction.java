/*
 * Click handler for screenshots. It reads the storage type of the configured screenshot location,
 * falls back to STORE_HOME when none is set, then requests access to that storage with a
 * ScreenshotTask that does the saving.
 */
package app.ui.dialog2;

import app.nav.AppContext;
import app.game.context.GameContext;
import app.storage.StorageFile;
import app.ui.menu2.Button;
import app.ui.dialog2.TileBar.TileBarPanel;

public class ScreenshotAction extends Button.ClickAdapter {
		public final TileBarPanel callback;
		public final GameContext stateSource;

		public ScreenshotAction(TileBarPanel callback, GameContext stateSource) {
			this.callback = callback;
			this.stateSource = stateSource;
		}


		@Override
		public void onClick() {
			StorageFile.StorageType type = stateSource.getSettings().getStoreViewScreen().getType();
			if (type == null) {
				type = StorageFile.StorageType.STORE_HOME;
			}
			AppContext.getInstance().requestAccess(type, new ScreenshotTask(this));
		}
	}
