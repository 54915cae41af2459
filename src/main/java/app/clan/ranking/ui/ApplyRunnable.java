/*
 * Starts a rank download for the level and user type at the dropdown's selected index. It uses
 * TaskLauncher's default range.
 */
package app.clan.ranking.ui;

import app.account.status.User;
import app.id.Level;
import app.ui.menu2.Button;

public class ApplyRunnable extends Button.Action {
	public ApplyRunnable(RankingsPanel.RankingsPanelImpl form) {
		this.panel = form;
	}
	
	/**
	 * The same selected index is read from both the level list and the user-type list, so the two
	 * lists are expected to line up entry for entry. A selection is expected to exist.
	 */
	@Override
	public void onClick() {
		Level echelon = RankingsPanel.RankingsPanelImpl
			.getLevels(this.panel)
			.get(RankingsPanel.RankingsPanelImpl
				.getDropdown(this.panel)
				.getSelectedIndex());
		User.UserType userType = RankingsPanel.RankingsPanelImpl
			.getUserTypes(this.panel)
			.get(RankingsPanel.RankingsPanelImpl
				.getDropdown(this.panel)
				.getSelectedIndex());
		TaskLauncher.launch(
			RankingsPanel.RankingsPanelImpl.getRankTask(this.panel),
			echelon,
			userType);
	}
	
	public final RankingsPanel.RankingsPanelImpl panel;
}
