/*
 * Passes the user list's close, open and select events on to the listener of a ListedUsersPage. It
 * reads that listener again on each event, so a listener set later is used, and it drops the event
 * while none is set.
 */
package app.clan.ui;

import app.account.status.User;

public class ForwardingListener implements ListedUsersPage.UserList.Listener {

	public final ListedUsersPage page;
	
	public ForwardingListener(ListedUsersPage sc) {
		this.page = sc;
	}

	@Override
	public void close() {
		if(ListedUsersPage.getListener(this.page) != null) ListedUsersPage.getListener(this.page).close(); 
	}

	@Override
	public void openUser(User item) {
		if(ListedUsersPage.getListener(this.page) != null) ListedUsersPage.getListener(this.page).openUser(item); 
	}

	@Override
	public void selectUser(User item) {
		if(ListedUsersPage.getListener(this.page) != null) ListedUsersPage.getListener(this.page).selectUser(item); 
	}

}
