/*
 * Completion handler for adding a plan from the event editor. It dismisses the progress dialog
 * before anything else on both paths, so the dialog never outlives the work. On success it passes
 * the callback's plan to the editor listener's onAdd and then closes the toolbar. On failure it
 * shows the error and marks toolbar item 0 as ERROR, leaving the editor open.
 */
package app.ui.schedule;

import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.state.ViewState;
import app.ui.container.Component;

public class ReloadWorker extends ThreadSafeAction {
	public final ApplyCallback callback;
	public ReloadWorker(ApplyCallback callback) {
		super();
		this.callback = callback;
	}
	public void handleDone() {
		((ProgressDialog) this.callback.progress).dismiss();
		// The plan is handed to the listener before the toolbar closes.
		EventEditorCreator.EventEditorPanel.getEditorListener(this.callback.parent.outer).onAdd(this.callback.plan);
		((Component) EventEditorCreator.EventEditorPanel.getToolBar(this.callback.parent.outer)).close();
	}
	public void handleError(Exception error) {
		((ProgressDialog) this.callback.progress).dismiss();
		Dialogs.showError(error);
		EventEditorCreator.EventEditorPanel.getToolBar(this.callback.parent.outer).setItemStatus(0, ViewState.ERROR);
	}
}
