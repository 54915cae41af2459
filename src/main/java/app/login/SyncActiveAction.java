/*
 * Mirrors the checked state of an options toggle into the view settings' active flag on each
 * click.
 */
package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

public class SyncActiveAction extends ToggleButton2.CheckedAdapter {
	public final SessionCallbacks.OptionsPage context;
	public final ViewSettings presenter;
	public final ToggleButton2 view;

	public SyncActiveAction(SessionCallbacks.OptionsPage context, ViewSettings presenter, ToggleButton2 view) {
		this.context = context;
		this.presenter = presenter;
		this.view = view;
	}

	@Override
	public void onClick() {
		presenter.setActive(view.isChecked());
	}
}
