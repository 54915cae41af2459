/*
 * Skeleton of the application lifecycle: create runs the subclass's update before resetting the
 * layout panel, and dispose clears the active panel before calling onDispose.
 */
package app.nav;

import app.logging.Logs;
import app.ui.layouts.LayoutFactory;

public abstract class BaseApplication implements LifecycleRunner {
	public final boolean enabled;

	public BaseApplication() {
		this(true);
	}

	@Override
	public void create() {
		this.update();
		LayoutFactory.resetPanel();
	}

	@Override
	public void dispose() {
		Logs.info("Program.dispose() called...");
		LayoutFactory.clearActivePanel();

		// do a bit of cleanup
		this.onDispose();
	}

	/** Mutes music and sound while paused. */
	@Override
	public void pause() {
		// With enabled false, which only the one-argument constructor can set, pause and start
		// leave the music and sound groups untouched.
		if (this.enabled) {
			AppContext.getGraphics().music().setMuted(true);
			AppContext.getGraphics().sound().setMuted(true);
		}
	}

	@Override
	public void start() {
		if (this.enabled) {
			AppContext.getGraphics().music().setMuted(false);
			AppContext.getGraphics().sound().setMuted(false);
		}
	}

	public BaseApplication(boolean enabled) {
		this.enabled = enabled;
	}

	public abstract void onDispose();

	/** Called from {@link #create()}. */
	public abstract void update();
}
