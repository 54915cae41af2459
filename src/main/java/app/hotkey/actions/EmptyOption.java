/*
 * A shortcut whose execute does nothing; it only passes its key, modifiers and description to
 * Shortcut.
 */
package app.hotkey.actions;

public final class EmptyOption extends Shortcut {
    public EmptyOption(KeyCode keyCode, boolean shift, boolean alt,
                       boolean ctrl, String description) {
        super(keyCode, shift, alt, ctrl, description);
    }

    @Override
    public void execute() {
       
    }
}
