package app.platform;

import app.hotkey.actions.KeyCode;
import app.input.Keyboard;
import app.feature.capture.Insets;
import app.logging.Logs;

/** 
 * A key listener that toggles test window insets with F12 and passes other keys to the default shortcuts.
 */
public class WindowInsetsListener implements Keyboard.KeyListener {
    
	/**
	 * Application whose insets are toggled.
	 */
	public final PlatformApplication engine;
    public final Keyboard handler;
    
    public WindowInsetsListener(PlatformApplication engine, Keyboard handler) {
    	this.engine = engine;
        this.handler = handler;
    }
    
	/** {@inheritDoc} */
    @Override
    public void onChar(final char character) {}
    
	/** {@inheritDoc} */
    @Override
    public void onKey(final KeyCode key, final boolean isDown) {
		// Acts on key release only, so a held key cannot toggle repeatedly.
		if (!isDown) {
			switch (key) {
			case F12:
				// The toggle works only while Shift is held. Otherwise F12 does
				// nothing and is not passed on to the shortcuts.
				if (handler.getState().isShiftDown()) {
					// A null value means no insets, so F12 alternates between fixed test insets
					// and none.
					if (PlatformApplication.getInsets(engine) == null) {
						PlatformApplication.setInsets(engine, Insets.of(0, 0, 72, 56));
						Logs.info("Window Insets: enabled (" + PlatformApplication.getInsets(engine) + ").");
					} else {
						PlatformApplication.setInsets(engine, null);
						Logs.info("Window Insets: disabled.");
					}
				}
				break;
			default:
				// Every other released key goes to the default shortcut list.
				app.hotkey.actions.ShortcutList.DEFAULT.handle(key, handler.getState());
				break;
			}
		}
	}
    
}
