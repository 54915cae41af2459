/*
 * Keeps the scroll-at-mouse-edge view setting in step with an options toggle, writing the toggle's
 * current state on each click rather than flipping the stored value.
 */
package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

public class SyncHighlightAction extends ToggleButton2.CheckedAdapter {
	public final SessionCallbacks.OptionsPage context;
	public final ViewSettings presenter;
	public final ToggleButton2 view;

	public SyncHighlightAction(SessionCallbacks.OptionsPage context, ViewSettings presenter, ToggleButton2 view) {
		this.context = context;
		this.presenter = presenter;
		this.view = view;
	}

	@Override
	public void onClick() {
		// Mirrors the checked state into the scroll-at-edge setting.
		presenter.setScrollMouseEdge(view.isChecked());
	}
}
