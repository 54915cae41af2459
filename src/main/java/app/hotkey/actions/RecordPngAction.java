/*
 * Saves a fitted screenshot, then shows a "Screenshot Taken" notice when a current game exists and
 * its UI is visible.
 */
package app.hotkey.actions;

import app.feature.capture.ScreenCapture;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.logging.Logs;
import app.phone.util.PhoneNumberFacade;

public final class RecordPngAction extends Shortcut {

	public RecordPngAction(KeyCode keyCode,boolean shift,boolean ctrl,boolean alt,String description) {
		super(keyCode,shift,ctrl,alt,description);
	}

	@Override
	public void execute(){
		try{
			// If the capture throws, the notice is skipped and the error is logged.
			ScreenCapture.saveFittedScreenshot(true);
			GameContext context = GameLauncher.ConfigStore.getCurrentGame();
			// With no current game, or with its UI hidden, the screenshot is saved without any
			// notice.
			if(context != null){
				if(context.getUi().isVisible()){
					String message = PhoneNumberFacade.normalize("ScreenshotTaken[i18n]: Screenshot Taken");
					context.getUi().getNotices().show(message);
				}
			}
		} catch (Exception e){
			Logs.error("Error recording PNG.",e);
		}
    }
}
