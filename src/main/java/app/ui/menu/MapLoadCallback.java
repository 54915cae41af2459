/*
 * Replaces the screen's options panel with one built from the loaded scenario; on error it shows a
 * dialog and leaves the existing panel in place.
 */
package app.ui.menu;

import app.render.task.Callback;
import app.brush.shape.Scenario2;
import app.ui.layouts.LayoutFactory;
import app.ui.layouts.Dialogs;
import app.layout.wrap.WeightedLinearLayout;

/**
 * Callback for map loading.
 */
public class MapLoadCallback extends Callback.ThreadSafeCallback<Scenario2> {

	public final LoadMapTask loadTask;

	public MapLoadCallback(final LoadMapTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public void handleSuccess(final Scenario2 result) {
		// The old panel is removed and the field cleared before the new one is built, so
		// buildOptionsPanel does not find the old panel through gameOptions.
		this.loadTask.screen.content.removeChild(this.loadTask.screen.gameOptions);
		this.loadTask.screen.gameOptions = null;

		final WeightedLinearLayout optionsPanel = LayoutFactory.createVerticalGroup();
		this.loadTask.screen.buildOptionsPanel(optionsPanel, result);

		this.loadTask.screen.content.appendChild(LayoutFactory.createPaddedPanel(optionsPanel, 8, 0, 0, 0));
	}

	@Override
	public void handleError(final Exception error) {
		Dialogs.showError(error);
	}
}
