package app.clan.ui;

import app.account.status.User;

/**
 * Listener opening the panel of the chosen user.
 */
public class ClanUpdateListener implements ProfilePage.PageCallback {

	public ClanUpdateListener(FriendsPanel.FriendsPanelImpl parent) {
		this.parent = parent;
	}


	/**
	 * Any change of user opens that user's clan panel with the parent's account.
	 */
	@Override
	public void onUserChanged(User user) {
		ClanPanel2.open(parent.getSession(), parent.getAccount(), user);
	}


	/** Parent component. */
	public final FriendsPanel.FriendsPanelImpl parent;
}
