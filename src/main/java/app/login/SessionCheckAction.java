/*
 * Toggle handler for the display. When checked, it looks up the display mode named by the
 * main-menu listener and sets it; when unchecked, it calls exitFullScreen. Any exception from the
 * lookup, the casts or the mode change is caught and shown in an error dialog.
 */
package app.login;

import app.nav.AppContext;
import app.feature.capture.DisplayController;
import app.feature.capture.SizeInfo;
import app.ui.layouts.Dialogs;
import app.ui.menu2.ToggleButton2;

public class SessionCheckAction extends ToggleButton2.CheckedAdapter {
	public final MainMenuDialog.MainMenuDialogContent owner;
	public final ToggleButton2 session;

	public SessionCheckAction(MainMenuDialog.MainMenuDialogContent owner, ToggleButton2 session) {
		this.owner = owner;
		this.session = session;
	}

	@Override
	public void onClick() {
		try {
			if (session.isChecked()) {
				SizeInfo mode = ((DisplayController) AppContext.getPlatform().getDisplay()).getModeByName(MainMenuDialog.MainMenuDialogContent
						.getListener(owner).getDisplayModeName());

				// If no mode has that name, the lookup returns null and the current mode is used
				// instead, so setMode does not receive null from this lookup.
				if (mode == null)
					mode = ((DisplayController) AppContext.getPlatform().getDisplay())
							.getCurrentMode();

				((DisplayController) AppContext.getPlatform().getDisplay()).setMode(mode);
			} else {
				((DisplayController) AppContext.getPlatform().getDisplay()).exitFullScreen();
			}
		} catch (Exception e) {
			Dialogs.showError(e);
		}
	}
}
