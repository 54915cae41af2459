/*
 * Relays scope, scope-change and user events from the base panel to the ClanMembersPanel's
 * listener.
 */
package app.chat.discussion.ui;

import app.account.status.User;
import app.chat.discussion.ScopeRef;

public class ItemListenerAdapter implements ClanMembersPanel.Base.Callback {

    public final ClanMembersPanel parent;

    public ItemListenerAdapter(ClanMembersPanel parent) {
        this.parent = parent;
    }

    @Override
    public void onScope(ScopeRef item) {
        // Each relay checks the listener first, so events that arrive before a listener is set are
        // dropped without error.
        if (parent.getListener() != null) {
            parent.getListener().onScope(item);
        }
    }

    @Override
    public void onScopeChanged(ScopeRef item, boolean done) {
        if (parent.getListener() != null) {
            parent.getListener().onScopeChanged(item, done);
        }
    }

    @Override
    public void onUser(User user) {
        if (parent.getListener() != null) {
            parent.getListener().onUser(user);
        }
    }
}
