package app.clan.ui;

import app.account.status.User;

/**
 * Listener of the team profile page in a clan panel: a chosen member opens in its own panel, as
 * the team list's ProfileUpdateListener does for the other account types.
 */
public class AccountDeleteListener implements ProfilePage.PageCallback {

	public AccountDeleteListener(ClanPanel2.Menu parent) {
		this.parent = parent;
	}


	/**
	 * The header is refreshed before the chosen user's panel opens, so the panel sees current data.
	 */
	@Override
	public void onUserChanged(User user) {
		ClanPanel2.Menu.getHeader(parent).refresh();
		ClanPanel2.open(ClanPanel2.Menu.getSession(parent), ClanPanel2.Menu.getPrevious(parent), user);
	}


	public final ClanPanel2.Menu parent;
}
