package app.game.menu;

import app.account.status.User;
import app.clan.ui.ClanProfilePresenter;

/**
 * Listener of the panel's clan badge; the panel reports only its item icon, so a user picked on
 * the badge is not passed on.
 */
public class ResultHandler implements ClanProfilePresenter.ClanEventListener {
	public final PanelView.Content owner;

	public ResultHandler(PanelView.Content owner) {
		this.owner = owner;
	}

	@Override
	public void onUserSelected(User user) {
	}
}
