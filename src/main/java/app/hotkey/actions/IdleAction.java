/*
 * Binding whose execute body is empty, so triggering it does nothing.
 */
package app.hotkey.actions;

public final class IdleAction extends Shortcut {

	public IdleAction(KeyCode keyCode,boolean shift,boolean ctrl,boolean alt,String action) {
		super(keyCode,shift,ctrl,alt,action);
	}

	@Override
	public void execute(){
	}
}
