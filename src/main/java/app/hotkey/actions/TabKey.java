/*
 * A Shortcut whose execute is empty, so a match only makes handle return true.
 */
package app.hotkey.actions;

public final class TabKey extends Shortcut {
    public TabKey(final KeyCode key, final boolean shift, final boolean ctrl, final boolean alt,
            final String description) {
        super(key, shift, ctrl, alt, description);
    }
    @Override public void execute() {
    }
}
