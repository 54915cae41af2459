/*
 * Forwards a user picked in the clan profile presenter to the owning members panel's callback,
 * without checking that callback for null.
 */
package app.chat.discussion.ui;

import app.account.status.User;
import app.clan.ui.ClanProfilePresenter;

public class ActionBridge implements ClanProfilePresenter.ClanEventListener {

    public final ClanMembersPanel.Impl parent;

    public ActionBridge(ClanMembersPanel.Impl parent) {
        this.parent = parent;
    }

    @Override
    public void onUserSelected(User user) {
        parent.getCallback().onUser(user);
    }
}
