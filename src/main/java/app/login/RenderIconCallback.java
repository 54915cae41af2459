/*
 * When the dropdown selection changes, looks up the display mode at the selected index and stores
 * that mode's label as the name in the view settings.
 */
package app.login;

import app.feature.capture.DisplayController;
import app.map.download.ViewSettings;
import app.ui.menu2.Dropdown;

public class RenderIconCallback implements Dropdown.Callback {
	public final SessionCallbacks.OptionsPage context;
	public final ViewSettings presenter;
	public final DisplayController renderer;
	public final Dropdown view;

	public RenderIconCallback(SessionCallbacks.OptionsPage context, ViewSettings presenter, DisplayController renderer, Dropdown view) {
		this.context = context;
		this.presenter = presenter;
		this.renderer = renderer;
		this.view = view;
	}

	@Override
	public void onSelect() {
		// The selected index goes straight to getMode, so the dropdown's entries must be in the
		// same order as the renderer's modes.
		presenter.setName(renderer.getMode(view.getSelectedIndex()).getLabel());
	}
}
