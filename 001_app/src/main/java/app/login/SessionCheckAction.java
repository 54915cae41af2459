package app.login;

import app.nav.AppContext;
import app.suite.core.base.runtime.platform.display.DisplayManager;
import app.suite.core.base.runtime.platform.display.DisplayMode;
import app.ui.layouts.Dialogs;
import app.ui.menu2.ToggleButton2;

/**
 * Checked applies the saved display mode, falling back to the default; unchecked resets the
 * display mode.
 */
public class SessionCheckAction extends ToggleButton2.CheckedAdapter {
	public final DisplayOptions.Panel owner;
	public final ToggleButton2 session;

	public SessionCheckAction(DisplayOptions.Panel owner, ToggleButton2 session) {
		this.owner = owner;
		this.session = session;
	}

	@Override
	public void onClick() {
		try {
			if (session.isChecked()) {
				DisplayMode mode = ((DisplayManager) AppContext.getPlatform().getDisplay()).findMode(DisplayOptions.Panel
						.getSettings(owner).getDisplayMode());

				// An unknown saved mode falls back to the default, so setMode always receives a
				// mode.
				if (mode == null)
					mode = ((DisplayManager) AppContext.getPlatform().getDisplay())
							.getDefaultMode();

				((DisplayManager) AppContext.getPlatform().getDisplay()).setMode(mode);
			} else {
				((DisplayManager) AppContext.getPlatform().getDisplay()).resetMode();
			}
		} catch (Exception e) {
			// Any failure is shown to the user; the toggle keeps its new checked state.
			Dialogs.showError(e);
		}
	}
}
