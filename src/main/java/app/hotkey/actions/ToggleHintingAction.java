/*
 * Flips the hinting flag in TextStyle.Settings2 and logs its new state.
 */
package app.hotkey.actions;

import app.logging.Logs;
import font.bitmap.TextStyle;

public final class ToggleHintingAction extends Shortcut {

	public ToggleHintingAction(KeyCode keyCode,boolean shift,boolean ctrl,boolean alt,String action) {
		super(keyCode,shift,ctrl,alt,action);
	}

	@Override
	public void execute() {
		TextStyle.Settings2.setEnabled(!TextStyle.Settings2.isEnabled());
		// Read after the flip, so the log shows the new value: enabled prints "default", disabled
		// prints "OFF".
		Logs.info("Hinting Default: "+((TextStyle.Settings2.isEnabled())?"default":"OFF"));
    }

}
