package app.nav;

import app.platform.PlatformApplication;
import app.workspace.Workspace;

/**
 * Static access for the launcher to the running workspace (its settings and context) and to the
 * screen stack that the platform runs as its lifecycle.
 */
public final class NavContext {

	/** The running workspace, whose device type and clock the launcher reads. */
	public static Workspace settings() {
		return AppContext.getInstance();
	}

	/** Same as settings: the running workspace, which holds the chat context. */
	public static Workspace context() {
		return AppContext.getInstance();
	}

	/** The screen stack that the running platform drives as its lifecycle. */
	public static ScreenStack screenStack() {
		return (ScreenStack) ((PlatformApplication) AppContext.getInstance()).lifecycle;
	}
}
