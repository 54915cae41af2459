/*
 * Each trigger calls CrashReporter.popCrashReport; nothing is caught here, so any exception
 * reaches the caller.
 */
package app.hotkey.actions;

import app.crash.CrashReporter;

public final class ResetAction extends Shortcut {

	public ResetAction(KeyCode keyCode,boolean shift,boolean ctrl,boolean alt,String action) {
		super(keyCode,shift,ctrl,alt,action);
	}

	@Override
	public void execute() {
		CrashReporter.popCrashReport();
    }
}
