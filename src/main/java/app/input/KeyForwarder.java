/*
 * Listener placed on a CompositeKeyboard's onscreen keyboard. Characters go through the
 * composite's onChar, which fans out to its listeners. Key events go straight to each composite
 * listener, so they skip the composite's inputState update.
 */
package app.input;

import app.hotkey.actions.KeyCode;

public class KeyForwarder implements Keyboard.KeyListener {
	public final Keyboard.CompositeKeyboard target;

	public KeyForwarder(final Keyboard.CompositeKeyboard target) {
		this.target = target;
	}

	@Override
	public void onChar(final char character) {
		target.onChar(character);
	}

	@Override
	public void onKey(final KeyCode key, final boolean pressed) {
		for (int i = 0; i < target.listeners.size(); ++i)
			target.listeners.get(i).onKey(key, pressed);
	}
}
