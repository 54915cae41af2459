/*
 * A Shortcut whose execute does nothing, so matching it only makes handle return true.
 */
package app.hotkey.actions;

public final class ZoomOutKey extends Shortcut {
    public ZoomOutKey(final KeyCode key, final boolean shift, final boolean ctrl, final boolean alt,
            final String description) {
        super(key, shift, ctrl, alt, description);
    }
    @Override public void execute() {
    }
}
