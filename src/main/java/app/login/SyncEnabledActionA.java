package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

public class SyncEnabledActionA extends ToggleButton2.CheckedAdapter {
	public final SessionCallbacks.OptionsPage context;
	public final ViewSettings presenter;
	public final ToggleButton2 view;

	public SyncEnabledActionA(SessionCallbacks.OptionsPage context, ViewSettings presenter, ToggleButton2 view) {
		this.context = context;
		this.presenter = presenter;
		this.view = view;
	}

	@Override
	public void onClick() {
		// Passes the inverse of the checked state: a checked toggle (show the dialog) marks the
		// tutorial as not done, an unchecked one as done.
		presenter.setTutorialDone(!view.isChecked());
	}
}
