/*
 * Forwards each trigger to the shared Shortcut.SCREENSHOT binding, so this key runs that same
 * action.
 */
package app.hotkey.actions;

public final class DelegateAction extends Shortcut {

	public DelegateAction(KeyCode keyCode,boolean shift,boolean ctrl,boolean alt,String action) {
		super(keyCode,shift,ctrl,alt,action);
	}

	@Override
	public void execute() {
		Shortcut.SCREENSHOT.execute();
	}	
}
