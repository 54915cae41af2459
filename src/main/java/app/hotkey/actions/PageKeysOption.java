/*
 * A shortcut whose execute does nothing. It only names Page Up and Page Down as its keys, in fixed
 * text and in formatted form.
 */
package app.hotkey.actions;

import app.phone.util.PhoneNumberHelper;

public final class PageKeysOption extends Shortcut {
    public PageKeysOption(KeyCode keyCode, boolean shift, boolean alt, boolean ctrl, String description) {
        super(keyCode, shift, alt, ctrl, description);
    }

    @Override
    public void execute() {

    }

    @Override
    public String getKeyCombo() {
        return "Page Up/Down";
    }

    @Override
    public String getDisplayCombo() {
        // Formats the two key codes joined by a slash, matching the fixed getKeyCombo text.
        return PhoneNumberHelper.format(KeyCode.PAGE_UP)
            + "/"
            + PhoneNumberHelper.format(KeyCode.PAGE_DOWN);
    }
}
