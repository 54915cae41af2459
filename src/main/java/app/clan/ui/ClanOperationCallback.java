/*
 * Connects a ListedUsersPage's actions to the ClanCreateTask that built it. Clicks and removals go
 * to the task's listener together with the page. An add opens a ClanPanel2 for the chosen user,
 * built with the task's session and user id, wired to a ProfileRefreshListener and attached to the
 * cached panel.
 */
package app.clan.ui;

import app.account.status.User;
import app.ui.layouts.LayoutFactory;
import app.ui.container.ContainerView;

public class ClanOperationCallback implements ListedUsersPage.ListedUsersCallback {
    public final ClanCreateTask task;
    public final ListedUsersPage request;

    public ClanOperationCallback(ClanCreateTask task, ListedUsersPage page) {
        this.task = task;
        this.request = page;
    }

    @Override
    public void onClick() {
        this.task.listener.onClick(this.request);
    }

    @Override
    public void onRemove(User user) {
        this.task.listener.onRemove(user, this.request);
    }

    @Override
    public void onAdd(User user) {
        ClanPanel2 panel = new ClanPanel2(this.task.session, this.task.userId, user);
        panel.setListener(new ProfileRefreshListener(this));
        ((ContainerView) LayoutFactory.getCachedPanel()).attach(panel);
    }
}
