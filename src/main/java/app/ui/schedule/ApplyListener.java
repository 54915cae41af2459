/*
 * Handles the event editor toolbar. Item 0 starts an apply: it disables that item, shows a
 * progress dialog and asks the session pool to verify ownership of the edited plan, and
 * ApplyCallback continues from the answer. Item 1 only opens a confirmation dialog, and
 * DeleteConfirmListener handles the answer.
 */
package app.ui.schedule;

import app.phone.util.PhoneNumberFacade;
import app.event.plan.EventPlan;
import app.ui.layouts.Dialogs;
import app.ui.state.DialogType;
import app.ui.state.ActivationState;
import app.ui.control.RadioGroup;

/**
 * Toolbar listener for the apply and delete actions of the event editor.
 */
public class ApplyListener implements RadioGroup.OnSelectionListener {

	public final EventEditorCreator.EventEditorPanel outer;

	public ApplyListener(EventEditorCreator.EventEditorPanel outer) {
		super();

		this.outer = outer;
	}

	/*--- RadioGroup.OnSelectionListener Overrides ---*/

	@Override
	public void onItemSelected(int value) {
		if (value == 0) {
			try {
				EventPlan plan = EventEditorCreator.EventEditorPanel.getEditor(outer).getTournament();

				// ApplyCallback re-enables this item on its error path.
				EventEditorCreator.EventEditorPanel.getToolBar(outer).setItemStatus(0, ActivationState.DISABLED);

				Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.translate("applying[i18n]: applying") + "...");

				EventEditorCreator.EventEditorPanel.getSession(outer).getNetwork().getPool().verifyOwner(
					new ApplyCallback(this, progress, plan),
					plan.id());
			} catch (Exception e) {
				// Exceptions thrown while reading the plan or sending the request are only shown;
				// no callback runs for them.
				Dialogs.showError(e);
			}

		} else if (value == 1) {
			// Delete is listed first, which is why DeleteConfirmListener treats choice 0 as the
			// confirmation.
			Dialogs.show(
				DialogType.CONFIRM,
				PhoneNumberFacade.translate("ReallyDelete[i18n]: Really Delete"),
				PhoneNumberFacade.translate("ReallyDeleteETC[i18n]: Do you really want to delete? This action cannot be undone!"),
				new DeleteConfirmListener(this),
				new CharSequence[] {
					PhoneNumberFacade.translate("Delete[i18n]: Delete"),
					PhoneNumberFacade.translate("Cancel[i18n]: Cancel") });
		}
	}

	@Override
	public void onClick() {
		// nothing to do
	}

}
