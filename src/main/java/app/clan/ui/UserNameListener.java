package app.clan.ui;

import app.account.status.User;

/**
 * Handler opening the panel of the chosen user.
 */
public class UserNameListener implements ChartScreen.ChartListener {

	public UserNameListener(FriendsPanel.FriendsPanelImpl parent) {
		this.parent = parent;
	}


	/**
	 * Opens the clan panel for the chosen user, with the parent's account as the previous target.
	 */
	@Override
	public void onQuery(User user) {
		ClanPanel2.open(parent.getSession(), parent.getAccount(), user);
	}


	/**
	 * Parent component.
	 */
	public final FriendsPanel.FriendsPanelImpl parent;
}
