/*
 * Binding whose execute is empty; its last constructor argument reaches Shortcut as the
 * description.
 */
package app.hotkey.actions;

public final class NoOpAction extends Shortcut {
	
	public NoOpAction(KeyCode keyCode,boolean shift,boolean ctrl,boolean alt,String description) {
		super(keyCode,shift,ctrl,alt,description);
	}

	@Override
	public void execute() {
	}
}
