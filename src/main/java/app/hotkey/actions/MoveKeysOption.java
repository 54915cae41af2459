/*
 * A shortcut whose execute does nothing. It only describes the movement keys: the four letter
 * keys, the arrow keys and Shift.
 */
package app.hotkey.actions;

import app.hotkey.actions.KeyMap.KeyMapHolder;
import app.phone.util.PhoneNumberHelper;

public final class MoveKeysOption extends Shortcut {
    public MoveKeysOption(KeyCode keyCode, boolean shift, boolean alt,
                          boolean ctrl, String description) {
        super(keyCode, shift, alt, ctrl, description);
    }

    @Override
    public void execute() {

    }

    @Override
    public String getKeyCombo() {
        // Fixed text, independent of the key map that getDisplayCombo consults.
        return "ASDW/\u25c4\u25ba + SHIFT";
    }

    @Override
    public String getDisplayCombo() {
        // Only the letter keys go through KeyMapHolder.mapKey before formatting, so their labels
        // follow the key map. The arrows and Shift are formatted as given. Keys within a group get
        // no separator; a slash separates the groups and a plus comes before Shift.
        return PhoneNumberHelper.format(KeyMapHolder.mapKey(KeyCode.A))
            + PhoneNumberHelper.format(KeyMapHolder.mapKey(KeyCode.S))
            + PhoneNumberHelper.format(KeyMapHolder.mapKey(KeyCode.D))
            + PhoneNumberHelper.format(KeyMapHolder.mapKey(KeyCode.W))
            + "/"
            + PhoneNumberHelper.format(KeyCode.ARROW_LEFT)
            + PhoneNumberHelper.format(KeyCode.ARROW_RIGHT)
            + PhoneNumberHelper.format(KeyCode.ARROW_UP)
            + PhoneNumberHelper.format(KeyCode.ARROW_DOWN)
            + "+" + PhoneNumberHelper.format(KeyCode.SHIFT_LEFT);
    }
}
