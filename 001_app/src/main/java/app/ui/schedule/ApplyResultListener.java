package app.ui.schedule;

import app.render.task.Action;
import app.ui.container.Component;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.state.ActivationState;

/**
 * Last step of ApplyCallback, run after the plan is updated or created; written from its caller,
 * after SaveMatchDoneTask.
 */
public class ApplyResultListener extends Action.ThreadSafeAction {
	public final ApplyCallback callback;

	public ApplyResultListener(ApplyCallback callback) {
		this.callback = callback;
	}

	/**
	 * The editor's listener hears of the saved plan before the dialog closes.
	 */
	public void handleDone() {
		((ProgressDialog) callback.progress).dismiss();
		EventEditorCreator.EventEditorPanel.getEditorListener(callback.parent.outer).onAdd(callback.plan);
		((Component) EventEditorCreator.EventEditorPanel.getToolBar(callback.parent.outer)).close();
	}

	/**
	 * On error the editor stays open and Apply (item 0) is enabled again.
	 */
	public void handleError(Exception exception) {
		((ProgressDialog) callback.progress).dismiss();
		Dialogs.showError(exception);
		EventEditorCreator.EventEditorPanel.getToolBar(callback.parent.outer).setItemStatus(0, ActivationState.ENABLED);
	}
}
