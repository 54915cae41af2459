package app.ui.schedule;

import app.core.callback.Callbacks;
import app.event.plan.EventPlan;
import app.ui.layouts.Dialogs;
import app.ui.state.ActivationState;
import app.ui.layouts.Dialogs.ProgressDialog;

public class ApplyCallback extends Callbacks.Result {

	public final ApplyListener parent;
	public final Dialogs.Progress progress;
	public final EventPlan plan;

	public ApplyCallback(ApplyListener parent, Dialogs.Progress progress, EventPlan plan) {
		super();

		this.parent = parent;
		this.progress = progress;
		this.plan = plan;
	}

	public void handleResult(Boolean isChange) {
		ApplyResultListener l = new ApplyResultListener(this);

		// Unboxes the result, so a null Boolean would throw here; true means the plan already
		// exists and is updated, false creates it.
		if (isChange) {
			EventEditorCreator.Editor.getSession(parent.outer).getClient().getPlanService().update(l, plan);
		} else {
			EventEditorCreator.Editor.getSession(parent.outer).getClient().getPlanService().create(l, plan);
		}
	}

	/*--- Callbacks.Result Overrides ---*/

	@Override
	public void onSuccess(Object result) {
		handleResult((Boolean)result);
	}

	/**
	 * Dismisses progress and re-enables toolbar item 0, which ApplyListener disabled before the
	 * existence check.
	 */
	@Override
	public void onFailure(Exception e) {
		((ProgressDialog)progress).dismiss();
		Dialogs.showError(e);

		EventEditorCreator.Editor.getToolBar(parent.outer).setItemState(0, ActivationState.ENABLED);
	}
}
