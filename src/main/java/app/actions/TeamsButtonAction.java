package app.actions;

import app.brush.shape.WorldState;
import app.game.ranking.TeamAssignment;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.ToggleButton2;

/**
 * The Class TeamsButtonAction.
 */
public class TeamsButtonAction extends Button.ClickAdapter {

	/** The parent. */
	public final NationsDialog parent;

	/** The settings. */
	public final TeamAssignment settings;

	/** The counters. */
	public final Dropdown[] counters;

	/** The checkboxes. */
	public final ToggleButton2[] checkboxes;

	/** The nation settings. */
	public final WorldState nationSettings;

	/**
	 * Instantiates a new teams button action.
	 *
	 * @param dialog     the dialog
	 * @param assignment the team assignment
	 * @param dropdowns  the dropdowns
	 * @param toggles    the toggles
	 * @param worldState the world state
	 */
	public TeamsButtonAction(NationsDialog dialog, TeamAssignment assignment, Dropdown[] dropdowns,
		ToggleButton2[] toggles, WorldState worldState) {
		// The arrays are shared with the nations dialog, so the click sees the user's current
		// picks.
		this.parent = dialog;
		this.settings = assignment;
		this.counters = dropdowns;
		this.checkboxes = toggles;
		this.nationSettings = worldState;
	}

	/* (non-Javadoc)
	 * @see app.ui.menu2.Button.ClickAdapter#onClick()
	 */
	@Override
	public void onClick() {
		// Current row picks are saved into the assignment first, so rebuilding the dropdowns after
		// team edits keeps them.
		NationsDialog.applyTeamChoices(parent, settings, counters, checkboxes);

		// On confirm, TeamSetupRefresh refills this dialog's dropdowns with the new teams.
		TeamSetupDialog teamDialog = new TeamSetupDialog(new TeamSetupRefresh(this),
			nationSettings, settings);

		LayoutFactory.getCachedPanel().show(teamDialog);
	}
}
