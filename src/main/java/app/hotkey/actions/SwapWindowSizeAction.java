/*
 * Toggles the window between the 800x480 and 520x820 device sizes, reading the current one from
 * the display through DeviceSize.fromDevice.
 */
package app.hotkey.actions;

import app.feature.capture.DisplayController;
import app.layout.scale.DeviceSize;
import app.logging.Logs;
import app.nav.Civilization;

public final class SwapWindowSizeAction extends Shortcut {

	public SwapWindowSizeAction(KeyCode keyCode,boolean shift,boolean ctrl,boolean alt,String action) {
		super(keyCode,shift,ctrl,alt,action);
	}

	@Override
	public void execute() {
		try {
			DisplayController display = Civilization.getDisplay();
			DeviceSize size = DeviceSize.fromDevice(display);
	
			// An unknown size, or any size other than these two, falls back to 800x480; 800x480
			// goes to 520x820, and 520x820 returns to 800x480.
			if(size == null){
				size = DeviceSize.SIZE_800X480;
			} else if(size.equals(DeviceSize.SIZE_800X480)){
				size = DeviceSize.SIZE_520x820;
			} else {
				size = DeviceSize.SIZE_800X480;
			}
			
			display.setSize(size.getWidth(),size.getHeight());
			Logs.info("Window swap: "+size);
		} catch (Exception e){
			Logs.error("Error swapping window size.",e);
		}
    }
}
