/*
 * Handles a chosen user. If the rankings panel has a callback, the user goes to it. Otherwise a
 * clan panel opens for that user with the current launcher config.
 */
package app.clan.ranking.ui;

import app.account.status.User;
import app.clan.ui.ClanPanel2;
import app.game.launch.GameLauncher;

public class SaveListener implements RankingsPanel.RankingsPresenter.RankingsSelectionHandler {
	public SaveListener(RankingsPanel form) {
		this.panel = form;
	}
	
	@Override
	public void onSelect(User newRank) {
		if (RankingsPanel.getCallback(this.panel) != null)
			RankingsPanel.getCallback(this.panel).onSelect(newRank);
		else
			ClanPanel2.create(GameLauncher.ConfigStore.current(), newRank);
	}
	
	public final RankingsPanel panel;
}
