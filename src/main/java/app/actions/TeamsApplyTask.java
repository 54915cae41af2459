package app.actions;

import app.diplomacy.Item;
import app.game.ranking.TeamAssignment;
import app.ui.control.CheckBox;
import app.ui.menu2.ToggleButton2;

/**
 * The Class TeamsApplyTask.
 */
public class TeamsApplyTask implements CheckBox.CheckListener {
	
	/** The dialog. */
	public final TeamSetupDialog dialog;
	
	/** The assignment. */
	public final TeamAssignment assignment;
	
	/** The checkboxes. */
	public final ToggleButton2[] checkboxes;
	
	/** The listener. */
	public final TeamSetupDialog.TeamSetupConfirmListener listener;

	/**
	 * Instantiates a new teams apply task.
	 *
	 * @param dialog     the dialog
	 * @param assignment the team assignment
	 * @param toggles    the toggles
	 * @param listener   the listener
	 */
	public TeamsApplyTask(TeamSetupDialog dialog, TeamAssignment assignment, ToggleButton2[] toggles,
		TeamSetupDialog.TeamSetupConfirmListener listener) {
		this.dialog = dialog;
		this.assignment = assignment;
		this.checkboxes = toggles;
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see app.ui.control.CheckBox.CheckListener#onCheck()
	 */
	@Override
	public void onClick() {
		// The toggles follow the map's item order, so index i refers to the same item as when the
		// dialog was built.
		for (int i = 0; i < assignment.getMap().getItemCount(); i++) {
			Item item = assignment.getMap().getItemAt(i);
	
			if (checkboxes[i].isChecked()) {
				// The containment check keeps an item from being added twice.
				if (!assignment.containsPlayer(item)) {
					assignment.addPlayer(item);
				}
			} else {
				if (assignment.containsPlayer(item)) {
					assignment.removePlayer(item);
				}
			}
		}
	
		// The listener runs only after the assignment holds exactly the checked items.
		listener.onConfirm();
	}
}
