/*
 * Switches the display between full-screen and windowed mode each time the shortcut runs. It
 * reports its key combination as Escape plus left Shift, both as fixed text and as keys formatted
 * by PhoneNumberHelper.format.
 */
package app.hotkey.actions;

import app.logging.Logs;
import app.nav.AppContext;
import app.phone.util.PhoneNumberHelper;

public final class FullscreenOption extends Shortcut {
    public FullscreenOption(KeyCode keyCode, boolean shift, boolean alt, boolean ctrl, String description) {
        super(keyCode, shift, alt, ctrl, description);
    }

    @Override
    public void execute() {
        // If the display does not support full screen, execute does nothing and logs nothing.
        if (AppContext.graphics().getDisplay().isFullScreenSupported()) {
            try {
                // The current state decides the direction, so repeated presses alternate between
                // entering and leaving full screen.
                if (!AppContext.graphics().getDisplay().isFullScreen()) {
                    AppContext.graphics().getDisplay().enterFullScreen();
                }
                else {
                    AppContext.graphics().getDisplay().exitFullScreen();
                }
            }
            catch (Exception x) {
                // A failure in either direction is logged and not rethrown, so no exception leaves
                // execute.
                Logs.error("Error entering/exiting fullscreen mode.", x);
            }
        }
    }

    @Override
    public String getKeyCombo() {
        return "ESC + SHIFT";
    }

    @Override
    public String getDisplayCombo() {
        // Built from the key codes, unlike getKeyCombo, which returns fixed text.
        return PhoneNumberHelper.format(KeyCode.ESCAPE)
          + "+" + PhoneNumberHelper.format(KeyCode.SHIFT_LEFT);
    }
}
