/*
 * Runs once the storage access request completes. On error it logs a write-permission failure.
 * When done, it creates the screenshot location if it does not exist, saves a PNG whose name
 * carries a timestamp, and shows a notice. Any exception thrown while saving is shown in an error
 * dialog instead of propagating.
 */
package app.ui.dialog2;

import app.clock.sync.DateFormatter;
import app.feature.capture.ScreenCapture;
import app.logging.Logs;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.ui.layouts.Dialogs;

public class ScreenshotTask extends Action.ThreadSafeAction {
	public final ScreenshotAction action;

	public ScreenshotTask(ScreenshotAction action) {
		this.action = action;
	}

	@Override
	public void handleError(Exception e) {
		Logs.error("No permission to write.", e);
	}

	@Override
	public void handleDone() {
		try {
			if (!action.stateSource.getSettings().getStoreViewScreen().exists()) {
				action.stateSource.getSettings().getStoreViewScreen().create();
			}
			String name = "screenshot-"+DateFormatter.getInstance().timestamp()+".png";
			ScreenCapture.saveScreenshot(action.stateSource.getSettings().getStoreViewScreen().resolve(name));
			action.stateSource.getUi().getNotices().show(PhoneNumberFacade.normalize("ScreenshotTaken[i18n]: Screenshot Taken"));
		} catch (Exception e) {
			Dialogs.showError(e);
		}
	}
}
