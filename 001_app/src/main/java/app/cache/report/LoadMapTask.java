package app.cache.report;

import app.game.launch.GameLauncher;
import app.ui.container.label.ActionButton;
import app.ui.dialog2.ImagePicker;

/**
 * Opens the image picker in the last used directory.
 */
public class LoadMapTask extends ActionButton.Handler {
	public final EmblemPanel.PanelView view;

	public LoadMapTask(EmblemPanel.PanelView view) {
		this.view = view;
	}

	@Override
	public void onAction() {
		ImagePicker.pick(new MapImageResultCallback(this), GameLauncher.ConfigStore.getInstance().getSettings().getStoreViewScreen());
	}
}
