/*
 * Receives the loaded pair of account and permissions. On success it asks the menu session's user
 * manager to load the session for the menu's group, and passes the pair along inside a
 * UserLoadHandler. On failure it only logs at debug level.
 */
package app.clan.ui;

import app.account.status.Account;
import app.chat.roster.UserManager;
import app.crypto.identity.Permissions;
import app.id.Pair;
import app.logging.Logs;
import app.render.task.Callback;

/**
 * Callback, notified when the user information is loaded.
 */
public class UserInfoLoadCallback extends Callback<Pair<Account, Permissions>> {

	public UserInfoLoadCallback(ClanPanel2.Menu parent) {
		this.parent = parent;
	}


	@Override
	public void onSuccess(Pair<Account, Permissions> user) {
		UserManager members = ClanPanel2.Menu.getSession(parent).getServices().getBaseManager();
		UserLoadHandler callback = new UserLoadHandler(this, user);

		members.loadSessionFor(callback, ClanPanel2.Menu.getGroup(parent));
	}


	@Override
	public void onError(Exception error) {
		// Nothing is shown to the user here, and no further loading starts.
		Logs.debug("Error loading user info.", error);
	}


	/**
	 * Parent component.
	 */
	public final ClanPanel2.Menu parent;
}
