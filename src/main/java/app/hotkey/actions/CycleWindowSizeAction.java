/*
 * Steps the window through the DeviceSize list on each trigger: it matches the display's current
 * width and screen height to a size, then applies the next one. Its displayed combo is Alt Left,
 * F6 and Shift Left.
 */
package app.hotkey.actions;

import app.feature.capture.DisplayController;
import app.layout.scale.DeviceSize;
import app.logging.Logs;
import app.nav.Civilization;
import app.phone.util.PhoneNumberHelper;

public final class CycleWindowSizeAction extends Shortcut {

	public CycleWindowSizeAction(KeyCode keyCode,boolean shift,boolean ctrl,boolean alt,String action) {
		super(keyCode,shift,ctrl,alt,action);
	}

	@Override
	public void execute() {
		try {
			DisplayController display = Civilization.getDisplay();
			// When no size matches, find yields null and the cycle restarts at the first entry.
			DeviceSize size = DeviceSize.find(display.getWidth(),display.getScreenHeight());
	
			if(size == null){
				size = DeviceSize.getAll()[0];
			} else {
				// Wraps past the end; with three sizes, ordinal 2 gives (2 + 1) % 3 = 0, back to
				// the first.
				size = DeviceSize.getAll()[(size.ordinal() + 1) % DeviceSize.getAll().length];
			}
			
			display.setSize(size.getWidth(),size.getHeight());
			Logs.info("Window size: "+size);
		} catch (Exception e){
			Logs.error("Error changing window size.",e);
		}
    }
	
	@Override
	public String getDisplayCombo(){
		return PhoneNumberHelper.format(KeyCode.ALT_LEFT) + "+" +
				PhoneNumberHelper.format(KeyCode.F6) + "+" +
				PhoneNumberHelper.format(KeyCode.SHIFT_LEFT);
	}
	
	@Override
	public String getKeyCombo(){
		return "ALT+F6+SHIFT";
	}
}
