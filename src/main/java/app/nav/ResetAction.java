/*
 * Delayed worker that, once ready, calls trimBelowTop on the screen stack holding the given
 * screen.
 */
package app.nav;

import app.render.task.DelayedWorker;

public class ResetAction extends DelayedWorker {
	public final ScreenStack.Screen screen;

	public ResetAction(ScreenStack.Screen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onReady() {
		ScreenStack.Screen.stackOf(this.screen).trimBelowTop();
	}

}
