package app.ui.schedule;

import app.core.callback.Tasks;
import app.event.plan.EventPlan;
import app.ui.layouts.Dialogs;
import app.ui.widget.view.bar.PopupPanel;
import app.ui.layouts.Dialogs.ProgressDialog;

public class DeleteCallback extends Tasks.Completion {

	public final DeleteConfirmListener parent;
	public final Dialogs.Progress progress;
	public final EventPlan plan;

	public DeleteCallback(DeleteConfirmListener parent, Dialogs.Progress progress, EventPlan plan) {
		super();

		this.parent = parent;
		this.progress = progress;
		this.plan = plan;
	}

	/*--- Tasks.Completion Overrides ---*/

	@Override
	public void onComplete() {
		((ProgressDialog)progress).dismiss();
		// Only on success is the plan removed from the editor's list and the toolbar popup closed.
		EventEditorCreator.Editor.getPlanList(parent.outer.outer).remove(plan);
		((PopupPanel)EventEditorCreator.Editor.getToolBar(parent.outer.outer)).close();
	}

	/**
	 * On failure the progress dialog is dismissed, but the plan list and toolbar are left
	 * unchanged.
	 */
	@Override
	public void onFailure(Exception exception) {
		((ProgressDialog)progress).dismiss();
		Dialogs.showError(exception);
	}
}
