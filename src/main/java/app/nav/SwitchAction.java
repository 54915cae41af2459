/*
 * Delayed worker that, once ready, pushes the target screen onto the stack holding the source
 * screen; the source only serves to find that stack.
 */
package app.nav;

import app.render.task.DelayedWorker;

public class SwitchAction extends DelayedWorker {
	public final ScreenStack.Screen source;
	public final ScreenStack.Screen target;

	public SwitchAction(ScreenStack.Screen source, ScreenStack.Screen target) {
		super();
		this.source = source;
		this.target = target;
	}

	@Override
	public void onReady() {
		ScreenStack.Screen.stackOf(this.source).pushScreen(this.target);
	}

}
