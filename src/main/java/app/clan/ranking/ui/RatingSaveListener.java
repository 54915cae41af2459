/*
 * Sends a chosen user from an EchelonProcessTask to the save listener of the rankings panel held
 * by a RankingsCallback.
 */
package app.clan.ranking.ui;

import app.account.status.User;

public class RatingSaveListener implements EchelonProcessTask.Listener {
	public RatingSaveListener(RankingsCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onResult(User newRank) {
		RankingsPanel.RankingsPanelImpl.getSaveListener(this.callback.panel).onSelect(newRank);
	}
	
	public final RankingsCallback callback;
}
