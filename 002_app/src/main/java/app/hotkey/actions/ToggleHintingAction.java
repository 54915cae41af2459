package app.hotkey.actions;

import app.logging.Logs;
import app.text.font.FontHinting;

public final class ToggleHintingAction extends Shortcut {

	public ToggleHintingAction(KeyCode keyCode,boolean shift,boolean ctrl,boolean alt,String action) {
		super(keyCode,shift,ctrl,alt,action);
	}

	@Override
	public void execute() {
		// Reads the current state and then writes its negation, so each press flips it; this is
		// not atomic.
		FontHinting.Settings2.setEnabled(!FontHinting.Settings2.isEnabled());
		Logs.info("Hinting Default: "+((FontHinting.Settings2.isEnabled())?"default":"OFF"));
    }

}
