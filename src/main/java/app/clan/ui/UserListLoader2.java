/*
 * Handles the result of a user-list load for a member list view. Each loaded account and
 * permission pair is cached under its account id in the editor state of parent.menu and removed
 * from the pending set.
 */
package app.clan.ui;

import app.account.status.Account;
import app.account.status.User;
import app.crypto.identity.Permissions;
import app.id.Pair;
import app.logging.Logs;
import app.render.task.Callback;

public class UserListLoader2 extends Callback.Handler<Pair<Account, Permissions>[]> {

	public final ClanMemberListView parent;
	public final User group;
	public final User[] groups;

	public UserListLoader2(ClanMemberListView parent, User group, User[] groups) {
		this.parent = parent;
		this.group = group;
		this.groups = groups;
	}

	@Override
	public void onSuccess(final Pair<Account, Permissions>[] users) {
		for (int i = 0; i < users.length; i++) {
			ProfilePage.EditorState.getUserDataCache(parent.menu).put(users[i].getFirst().id(), users[i]);
			ProfilePage.EditorState.getPendingUsers(parent.menu).remove(users[i].getFirst().id());
		}
		// The group is marked as requested only after every pair is stored. The error path leaves
		// this mark unset.
		ProfilePage.EditorState.getRequestedUsers(parent.menu).put(group, Boolean.TRUE);
	}

	@Override
	public void onError(Exception e) {
		// On failure nothing is cached. Each entry of groups is removed from the pending set.
		Logs.error("Error loading user-list data.", e);
		for (int i = 0; i < groups.length; i++) {
			ProfilePage.EditorState.getPendingUsers(parent.menu).remove(groups[i]);
		}
	}
}
