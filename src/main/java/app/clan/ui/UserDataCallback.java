/*
 * Per-user fetch callback for ClanMemberListView. Success stores the account/permission pair in
 * the shared cache, and both outcomes clear the user's pending mark. A failed user stays uncached,
 * so the next tick that shows that member starts a new fetch.
 */
package app.clan.ui;

import app.account.status.Account;
import app.account.status.User;
import app.crypto.identity.Permissions;
import app.render.task.Callback;
import app.logging.Logs;
import app.id.Pair;

public class UserDataCallback extends Callback<Pair<Account, Permissions>> {
    public final ClanMemberListView panel;
    public final User userId;

    public UserDataCallback(ClanMemberListView panel, User userId) {
        this.panel = panel;
        this.userId = userId;
    }

    @Override
    public void onSuccess(Pair<Account, Permissions> userData) {
        ProfilePage.EditorState.getUserDataCache(this.panel.menu).put(this.userId, userData);
        ProfilePage.EditorState.getPendingUsers(this.panel.menu).remove(this.userId);
    }

    public void onError(Exception e) {
        Logs.error("Error loading user data.", e);
        ProfilePage.EditorState.getPendingUsers(this.panel.menu).remove(this.userId);
    }
}
