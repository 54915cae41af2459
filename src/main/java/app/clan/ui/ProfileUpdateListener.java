/*
 * Reacts to team-list additions by refreshing the menu header and opening ClanPanel2 for the added
 * user, using the menu's session and previous entry; removals are ignored.
 */
package app.clan.ui;

import app.account.status.User;

/**
 * Listener of item events from the team list.
 */
public class ProfileUpdateListener implements TeamListPresenter.ItemListener {

	public ProfileUpdateListener(ClanPanel2.Menu parent) {
		this.parent = parent;
	}


	@Override
	public void onItemAdded(User user) {
		ClanPanel2.Menu.getHeader(parent).refresh();
		ClanPanel2.open(ClanPanel2.Menu.getSession(parent), ClanPanel2.Menu.getPrevious(parent), user);
	}


	@Override
	public void onItemRemoved(User user) {
		// Ignore
	}


	public final ClanPanel2.Menu parent;
}
