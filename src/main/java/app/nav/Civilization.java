package app.nav;

import app.feature.capture.DisplayBase;
import app.workspace.Workspace;

/**
 * The running application as the game code reaches it: the same workspace that AppContext holds.
 */
public final class Civilization {

	/** Same as AppContext.getInstance: null while no workspace is set. */
	public static Workspace getInstance() {
		return AppContext.getInstance();
	}

	/** The display of the current workspace. */
	public static DisplayBase getDisplay() {
		return AppContext.getInstance().getDisplay();
	}
}
