package app.actions;

/**
 * The Class TeamSetupRefresh.
 */
public class TeamSetupRefresh implements TeamSetupDialog.TeamSetupConfirmListener {
	
	/** The owner. */
	public final TeamsButtonAction owner;

	/**
	 * Instantiates a new team setup refresh.
	 *
	 * @param owner the owning button action
	 */
	public TeamSetupRefresh(TeamsButtonAction owner) {
		// The owner supplies the dialog, world state, assignment and dropdowns that are refreshed
		// after team changes.
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see app.actions.TeamSetupDialog.TeamSetupConfirmListener#onConfirm()
	 */
	@Override
	public void onConfirm() {
		// Team membership may have changed, so every nation dropdown is rebuilt from the current
		// assignment.
		NationsDialog.refillCombos(owner.parent, owner.nationSettings,
			owner.settings, owner.counters);
	}
}
