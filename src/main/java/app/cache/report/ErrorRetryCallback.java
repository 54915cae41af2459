package app.cache.report;

import app.ui.state.WidgetStates;

/**
 * Told by the editor's game form; it turns the Update button (index 0) on again.
 */
public class ErrorRetryCallback implements GameCreateView.GameCreatePresenter.GameCreateListener {
	public final EnrollmentEditor.EditorDialog owner;

	public ErrorRetryCallback(EnrollmentEditor.EditorDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onGameCreated() {
		EnrollmentEditor.EditorDialog.getDialog(owner).setItemStatus(0, WidgetStates.ACTIVE);
	}
}
