/*
 * Handles the image file picked for a game-setup icon. It remembers the folder and accepts only 80
 * by 80 images.
 */
package app.cache.report;

import app.film.Picture;
import app.game.launch.GameLauncher;
import app.phone.util.PhoneNumberFacade;
import app.image.Bitmap;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.ui.layouts.Dialogs;
import app.id.Pair;

public class MapImageResultCallback extends Callback.Base<Pair<Bitmap, StorageFile>> {

	public final LoadMapTask task;

	public MapImageResultCallback(LoadMapTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(Pair<Bitmap, StorageFile> pair) {
		// A null pair is ignored, so neither the folder nor the icon changes.
		if (pair != null) {
			// The folder is saved before the size check, so even a rejected image updates the
			// folder the selector opens next.
			GameLauncher.ConfigStore.getInstance().getSettings().setStoreViewScreen(pair.getSecond().getParent());
			// Both sides must be exactly 80. For example, an 80x80 bitmap becomes the icon, while
			// 80x64 or 128x128 gets the message below.
			if (pair.getFirst().getW() == 80 && pair.getFirst().getH() == 80) {
				GameSetupForm.GameSetupOptions.getIconPanel(task.view).setPrimary(Picture.fromBitmap(pair.getFirst()));
			} else {
				// The required size is passed as the {0} and {1} arguments, so the message reads
				// 80x80px.
				Dialogs.showMessage(PhoneNumberFacade.translate("WrongimagedimensionRequiredXY[i18n]: Wrong image dimension. Required: {0}x{1}px.", Integer.valueOf(80), Integer.valueOf(80)));
			}
		}
	}

	/**
	 * Load errors go to an error dialog instead of being logged, unlike MapImageCallback.
	 */
	public void onError(Exception exception) {
		Dialogs.showError(exception);
	}
}
