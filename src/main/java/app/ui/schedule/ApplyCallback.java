/*
 * Receives the answer to the owner check that ApplyListener starts and, based on the returned
 * flag, asks the session pool to update or drop the edited plan. Both calls get a ReloadWorker
 * built on this callback. On error it closes the progress dialog, shows the exception and
 * re-enables toolbar item 0, which ApplyListener disabled.
 */
package app.ui.schedule;

import app.render.task.Callback;
import app.event.plan.EventPlan;
import app.ui.layouts.Dialogs;
import app.ui.state.ActivationState;
import app.ui.layouts.Dialogs.ProgressDialog;

public class ApplyCallback extends Callback {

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
		ReloadWorker l = new ReloadWorker(this);

		// true leads to updateRecord, false to dropRecord; the same plan goes to either call.
		if (isChange) {
			EventEditorCreator.EventEditorPanel.getSession(parent.outer).getNetwork().getPool().updateRecord(l, plan);
		} else {
			EventEditorCreator.EventEditorPanel.getSession(parent.outer).getNetwork().getPool().dropRecord(l, plan);
		}
	}

	/*--- Callback Overrides ---*/

	@Override
	public void onSuccess(Object result) {
		handleResult((Boolean)result);
	}

	@Override
	public void onError(Exception e) {
		((ProgressDialog)progress).dismiss();
		Dialogs.showError(e);

		EventEditorCreator.EventEditorPanel.getToolBar(parent.outer).setItemStatus(0, ActivationState.ENABLED);
	}
}
