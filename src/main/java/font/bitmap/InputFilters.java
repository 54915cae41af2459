package font.bitmap;

import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.ui.menu2.TextEditor;

/**
 * Input filters for text fields.
 */
public final class InputFilters {

    /** Digits only (0 to 9); keys are filtered as by the editor's default filter. */
    public static final TextEditor.InputFilter DIGITS = new TextEditor.InputFilter() {
        @Override
        public boolean acceptChar(CharSequence input, int index, char keyChar) {
            return keyChar >= '0' && keyChar <= '9';
        }

        @Override
        public boolean acceptKey(CharSequence input, int cursorPosition, Modifiers inputModifiers, KeyCode keyCode, boolean typed) {
            return TextEditor.DEFAULT_FILTER.acceptKey(input, cursorPosition, inputModifiers, keyCode, typed);
        }
    };

    private InputFilters() {
    }
}
