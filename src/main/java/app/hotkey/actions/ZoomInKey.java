/*
 * A Shortcut with an empty execute: a match just makes handle report the key as handled.
 */
package app.hotkey.actions;

public final class ZoomInKey extends Shortcut {
    public ZoomInKey(final KeyCode key, final boolean shift, final boolean ctrl, final boolean alt,
            final String description) {
        super(key, shift, ctrl, alt, description);
    }
    @Override public void execute() {
    }
}
