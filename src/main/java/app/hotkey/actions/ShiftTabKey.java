/*
 * A Shortcut whose execute is empty and whose display text is fixed.
 */
package app.hotkey.actions;

import app.phone.util.PhoneNumberHelper;

public final class ShiftTabKey extends Shortcut {
    public ShiftTabKey(final KeyCode key, final boolean shift, final boolean ctrl, final boolean alt,
            final String description) {
        super(key, shift, ctrl, alt, description);
    }

    /**
     * Always shows the Tab label before the left Shift label, whatever key and flags were passed
     * in.
     */
    @Override public String getDisplayCombo() {
        return PhoneNumberHelper.format(KeyCode.TAB) + "+"
                + PhoneNumberHelper.format(KeyCode.SHIFT_LEFT);
    }
    @Override public void execute() {
    }
}
