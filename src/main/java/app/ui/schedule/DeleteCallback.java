/*
 * Completes the delete that DeleteConfirmListener starts, and reaches the editor panel through
 * parent.outer.outer. Both outcomes first dismiss the progress dialog. On error the exception is
 * only shown and the editor stays open.
 */
package app.ui.schedule;

import app.render.task.Action;
import app.event.plan.EventPlan;
import app.ui.layouts.Dialogs;
import app.ui.container.Component;
import app.ui.layouts.Dialogs.ProgressDialog;

public class DeleteCallback extends Action.ThreadSafeAction {

	public final DeleteConfirmListener parent;
	public final Dialogs.Progress progress;
	public final EventPlan plan;

	public DeleteCallback(DeleteConfirmListener parent, Dialogs.Progress progress, EventPlan plan) {
		super();

		this.parent = parent;
		this.progress = progress;
		this.plan = plan;
	}

	/*--- Action.ThreadSafeAction Overrides ---*/

	@Override
	public void handleDone() {
		((ProgressDialog)progress).dismiss();
		// Only on success is the editor's listener told of the removed plan and the dialog closed.
		EventEditorCreator.EventEditorPanel.getEditorListener(parent.outer.outer).onRemove(plan);
		((Component)EventEditorCreator.EventEditorPanel.getToolBar(parent.outer.outer)).close();
	}

	@Override
	public void handleError(Exception exception) {
		((ProgressDialog)progress).dismiss();
		Dialogs.showError(exception);
	}
}
