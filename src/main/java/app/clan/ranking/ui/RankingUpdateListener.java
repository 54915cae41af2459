/*
 * Final step of a table click, which passes the user to the presenter's RankingClickListener and
 * does nothing while none is set.
 */
package app.clan.ranking.ui;

import app.account.status.User;

public class RankingUpdateListener implements LiveEloPresenter.LiveEloView.UserAddedListener {

	public final LiveEloPresenter presenter;
	
	public RankingUpdateListener(LiveEloPresenter presenter) {
		this.presenter = presenter;		
	}
	
	@Override
	public void onUserAdded(User user) {
		if(presenter.viewOf(presenter) != null) {
			presenter.viewOf(presenter).onClick(user);
		}
	}

}
