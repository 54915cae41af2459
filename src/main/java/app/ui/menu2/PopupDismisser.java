/*
 * Keyboard-done listener that cancels a pending long press on its text editor.
 */
package app.ui.menu2;

import app.ui.dialog2.KeyboardPanel;

public class PopupDismisser implements KeyboardPanel.OnDoneListener {
	private final TextEditor popup;

	public PopupDismisser(TextEditor p) {
		popup = p;
	}

	@Override
	public void onDone() {
		popup.cancelLongPress();
	}
}
