/*
 * Recomputes the part editor's toolbar each time the part tree selection changes, then tells the
 * panel's listener which case applied. If nothing is selected, no state changes at all. An empty
 * project leaves only New enabled. A single empty entry enables play-test and delete. Any other
 * selection selects that index in the project, enables most buttons, and decides Up and Down from
 * where the checked row sits among the rows.
 */
package ai.runner.ui;

import app.ui.menu2.ButtonGroup.ChangeListener;
import app.ui.state.ActivationState;
import app.phone.util.PhoneNumberHelper;

/**
 * Updates the enabled state of the panel's buttons when the selection
 * changes.
 */
public class ButtonStateUpdater implements ChangeListener {

	public final PartEditorPanel presenter;

	/**
	 * Creates a new button state updater.
	 *
	 * @param presenter1
	 *            the current presenter
	 */
	public ButtonStateUpdater(PartEditorPanel presenter1) {
		this.presenter = presenter1;
	}

	@Override
	public void onChanged() {
		// Without a selection every button keeps whatever state it had before.
		if (presenter.getPartTree().hasSelection()) {
			if (presenter.isEmpty()) {
				presenter.getProject().resetSelection();

				presenter.getPlayTestButton().setState(ActivationState.DISABLED);
				presenter.getAiRunnerButton().setState(ActivationState.DISABLED);
				presenter.getNwButton().setState(ActivationState.ENABLED);
				presenter.getCpButton().setState(ActivationState.DISABLED);
				presenter.getUpButton().setState(ActivationState.DISABLED);
				presenter.getDnButton().setState(ActivationState.DISABLED);
				presenter.getDelButton().setText("DEL");
				presenter.getDelButton().setState(ActivationState.DISABLED);

				// Each branch notifies the listener through a different call: trigger here,
				// setSelection for the single empty entry, and onSelectPart with the selected
				// index otherwise.
				presenter.getListener().trigger();
			} else if (presenter.isSingleEmpty()) {
				presenter.getProject().resetSelection();

				presenter.getPlayTestButton().setState(ActivationState.ENABLED);
				presenter.getAiRunnerButton().setState(ActivationState.DISABLED);
				presenter.getNwButton().setState(ActivationState.DISABLED);
				presenter.getCpButton().setState(ActivationState.DISABLED);
				presenter.getUpButton().setState(ActivationState.DISABLED);
				presenter.getDnButton().setState(ActivationState.DISABLED);
				presenter.getDelButton().setText(PhoneNumberHelper.formatWithLimit("DEL", -256));
				presenter.getDelButton().setState(ActivationState.ENABLED);

				presenter.getListener().setSelection();
			} else {
				presenter.getProject().selectIndex(presenter.getSelectedIndex());

				presenter.getPlayTestButton().setState(ActivationState.ENABLED);
				presenter.getAiRunnerButton().setState(ActivationState.ENABLED);
				// Both values leave out the template row at the top: count is the checked row and
				// depth the number of rows.
				final int count = presenter.getPartTree().getCheckedIndex() - 1;
				final int depth = presenter.getPartTree().size() - 1;
				presenter.getNwButton().setState(ActivationState.ENABLED);
				presenter.getCpButton().setState(ActivationState.ENABLED);
				// Example: with 4 rows, depth is 3. A checked index of 1 gives count 0, so Up is
				// disabled and Down is enabled because 0 < 2. A checked index of 3 gives count 2,
				// so Up is enabled and Down is disabled because 2 < 2 is false. With fewer than 3
				// rows both stay disabled.
				presenter.getUpButton().setState(depth >= 2 && count >= 1 ? ActivationState.ENABLED : ActivationState.DISABLED);
				presenter.getDnButton().setState(depth >= 2 && count < depth - 1 ? ActivationState.ENABLED : ActivationState.DISABLED);
				presenter.getDelButton().setText(PhoneNumberHelper.formatWithLimit("DEL", -256));
				presenter.getDelButton().setState(ActivationState.ENABLED);

				presenter.getListener().onSelectPart(presenter.getSelectedIndex());
			}
		}
	}
}
