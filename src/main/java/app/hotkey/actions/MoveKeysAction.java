/*
 * Describes movement controls without running anything: execute is empty, and the display combo
 * lists the keys mapped to A, S, D and W, then the arrow keys.
 */
package app.hotkey.actions;

import app.phone.util.PhoneNumberHelper;

public final class MoveKeysAction extends Shortcut {

	public MoveKeysAction(KeyCode keyCode,boolean shift,boolean ctrl,boolean alt,String action) {
		super(keyCode,shift,ctrl,alt,action);
	}

	@Override
	public void execute() {
	}
	
	@Override
	public String getDisplayCombo(){
		// The letters go through the key mapping, so the shown text follows any rebinding; the
		// arrows are formatted unchanged.
		return PhoneNumberHelper.format(KeyMap.KeyMapHolder.mapKey(KeyCode.A)) +
				PhoneNumberHelper.format(KeyMap.KeyMapHolder.mapKey(KeyCode.S)) +
				PhoneNumberHelper.format(KeyMap.KeyMapHolder.mapKey(KeyCode.D)) +
				PhoneNumberHelper.format(KeyMap.KeyMapHolder.mapKey(KeyCode.W)) +
				"/" +
				PhoneNumberHelper.format(KeyCode.ARROW_LEFT) +
				PhoneNumberHelper.format(KeyCode.ARROW_RIGHT) +
				PhoneNumberHelper.format(KeyCode.ARROW_UP)  +
				PhoneNumberHelper.format(KeyCode.ARROW_DOWN);
	}
	
	@Override
	public String getKeyCombo(){
		// Fixed text that, unlike the display combo, does not follow the key mapping.
		return "ASDW/\u25c4\u25ba";
	}
}
