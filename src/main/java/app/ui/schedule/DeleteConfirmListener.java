/*
 * Answers the delete confirmation that ApplyListener opens. Choice 0, the Delete button, shows a
 * progress dialog and calls the session pool's changeOwner with the edited plan's id, and
 * DeleteCallback handles the result. Any other choice does nothing.
 */
package app.ui.schedule;

import app.phone.util.PhoneNumberFacade;
import app.event.plan.EventPlan;
import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;

/**
 * Delete confirmation listener.
 */
public class DeleteConfirmListener implements Alerts.AlertListener {

	public final ApplyListener outer;

	public DeleteConfirmListener(ApplyListener outer) {
		super();

		this.outer = outer;
	}

	/*--- Dialogs.Listener Overrides ---*/

	@Override
	public void onConfirm(int value) {
		if (value == 0) {
			try {
				EventPlan plan = EventEditorCreator.EventEditorPanel.getEditor(outer.outer).getTournament();

				Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.translate("deleting[i18n]: deleting") + "...");

				EventEditorCreator.EventEditorPanel.getSession(outer.outer).getNetwork().getPool().changeOwner(
					new DeleteCallback(this, progress, plan),
					plan.id());
			} catch (Exception e) {
				// Failures while reading the plan or sending the request are shown directly.
				Dialogs.showError(e);
			}
		}
	}

	@Override
	public void onCancel() {
		// nothing to do
	}

}
