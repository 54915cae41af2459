/*
 * Forwards a row selection from the HandRowList to the view's selected-player listener, which
 * LiveEloPresenter sets to a RankingUpdateListener.
 */
package app.clan.ranking.ui;

import app.account.status.User;

public class RankingChangeListener implements HandRowList.HandRowListCallback {

	public final LiveEloPresenter.LiveEloPresenterImpl listener;
	
	public RankingChangeListener(LiveEloPresenter.LiveEloPresenterImpl listener) {
		this.listener = listener;
	}
	
	@Override
	public void onRatingSelected(User user) {
		LiveEloPresenter.LiveEloPresenterImpl.selectedPlayerOf(listener).onUserAdded(user);
	}

}
