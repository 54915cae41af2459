package app.chat.discussion.ui;

import app.account.status.User;
import app.chat.discussion.ScopeRef;

public class ItemListenerAdapter implements TodoPanel.Listener.Callback {

    public final TodoPanel parent;

    public ItemListenerAdapter(TodoPanel parent) {
        this.parent = parent;
    }

    @Override
    public void onItem(ScopeRef item) {
        if (TodoPanel.getListener(parent) != null) {
            TodoPanel.getListener(parent).onItem(item);
        }
    }

    @Override
    public void onItemChanged(ScopeRef item, boolean done) {
        if (TodoPanel.getListener(parent) != null) {
            TodoPanel.getListener(parent).onItemChanged(item, done);
        }
    }

    @Override
    public void onUser(User user) {
        if (TodoPanel.getListener(parent) != null) {
            TodoPanel.getListener(parent).onUser(user);
        }
    }
}
