/*
 * Default click target of LiveEloPresenter.create, which opens the clan panel for the clicked user
 * in the launcher's current session.
 */
package app.clan.ranking.ui;

import app.account.status.User;
import app.clan.ui.ClanPanel2;
import app.game.launch.GameLauncher;

public final class ProfileOpenAction implements LiveEloPresenter.RankingClickListener {

	public ProfileOpenAction() { }

	@Override
	public void onClick(User user) {
		ClanPanel2.create(GameLauncher.get(), user);
	}

}
