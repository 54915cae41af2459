/*
 * Requests a JVM garbage collection and logs that the call was made; System.gc may be ignored by
 * the JVM.
 */
package app.hotkey.actions;

import app.logging.Logs;

public final class GarbageCollectAction extends Shortcut {

	public GarbageCollectAction(KeyCode keyCode,boolean shift,boolean ctrl,boolean alt,String action) {
		super(keyCode,shift,ctrl,alt,action);
	}

	@Override
	public void execute() {
		System.gc();
		Logs.info("System.gc(): executed!");
    }
}
