/*
 * Saves the current screen recording on trigger; any exception from the capture is logged instead
 * of being passed on to the caller.
 */
package app.hotkey.actions;

import app.feature.capture.ScreenCapture;
import app.logging.Logs;

public final class RecordGifAction extends Shortcut {

	public RecordGifAction(KeyCode keyCode,boolean shift,boolean ctrl,boolean alt,String action) {
		super(keyCode,shift,ctrl,alt,action);
	}

	@Override
	public void execute() {
		try {
			ScreenCapture.saveRecording();
		} catch(Exception e) {
			Logs.error("Error recording GIF.",e);
		}
    }

}
