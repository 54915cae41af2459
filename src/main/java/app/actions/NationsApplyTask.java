package app.actions;

import app.game.ranking.TeamAssignment;
import app.ui.control.CheckBox;
import app.ui.menu2.Dropdown;
import app.ui.menu2.ToggleButton2;

/**
 * The Class NationsApplyTask.
 */
public class NationsApplyTask implements CheckBox.CheckListener {
	
	/** The dialog. */
	public final NationsDialog dialog;
	
	/** The assignment. */
	public final TeamAssignment assignment;
	
	/** The counters. */
	public final Dropdown[] counters;

	/** The checkboxes. */
	public final ToggleButton2[] checkboxes;

	/** The listener. */
	public final NationsDialog.NationsConfirmListener listener;

	/**
	 * Instantiates a new nations apply task.
	 *
	 * @param dialog     the dialog
	 * @param assignment the team assignment
	 * @param dropdowns  the dropdowns
	 * @param toggles    the toggles
	 * @param listener   the listener
	 */
	public NationsApplyTask(NationsDialog dialog, TeamAssignment assignment, Dropdown[] dropdowns,
		ToggleButton2[] toggles, NationsDialog.NationsConfirmListener listener) {
		this.dialog = dialog;
		this.assignment = assignment;
		this.counters = dropdowns;
		this.checkboxes = toggles;
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see app.ui.control.CheckBox.CheckListener#onCheck()
	 */
	@Override
	public void onClick() {
		// Choices are written into the assignment before the listener runs, so it sees the final
		// state.
		NationsDialog.applyTeamChoices(dialog, assignment, counters, checkboxes);

		listener.onConfirm();
	}
}
