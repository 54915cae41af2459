package app.clan.ui;

import app.account.status.Account;
import app.account.status.Doc;
import app.account.status.User;
import app.crypto.identity.Permissions;
import app.id.Pair;
import app.logging.Logs;
import app.render.task.Callback;

/**
 * Once the group's document has loaded, looks up how the signed-in user relates to the group
 * (friend, blocked, none) and then builds the menu with all three results.
 */
public class UserLoadHandler extends Callback<Doc> {

	public UserLoadHandler(UserInfoLoadCallback owner, Pair<Account, Permissions> user) {
		this.owner = owner;
		this.user = user;
	}


	/**
	 * Without a signed-in user there is no relation to look up, and the menu is built with none.
	 */
	@Override
	public void onSuccess(Doc profile) {
		ClanPanel2.Menu menu = owner.parent;
		User me = ClanPanel2.Menu.getPrevious(menu);
		if (me == null) {
			ClanPanel2.Menu.buildMenu(menu, user, profile, null);
		} else {
			ClanPanel2.Menu.getSession(menu).getNetwork().getRequestManager().getOrCreateSession(me)
					.fetchBondStatus(new RelationLoadHandler(this, profile), ClanPanel2.Menu.getGroup(menu));
		}
	}


	@Override
	public void onError(Exception error) {
		Logs.debug("Error loading user info.", error);
	}


	/** Parent callback. */
	public final UserInfoLoadCallback owner;
	/** Account and permissions loaded first. */
	public final Pair<Account, Permissions> user;
}
