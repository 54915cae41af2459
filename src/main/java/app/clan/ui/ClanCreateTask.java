/*
 * Callback for a bulk fetch of user data that builds and shows a ListedUsersPage. It carries the
 * progress dialog, title, session, admin flag, name, description, listener and user supplied by
 * whoever started the fetch. On success it closes the dialog, fills a new page with the fetched
 * account/permission pairs and attaches the page to the cached panel. On error it closes the
 * dialog and shows the exception.
 */
package app.clan.ui;

import app.account.status.Account;
import app.account.status.User;
import app.crypto.identity.Permissions;
import app.render.task.Callback;
import app.id.Pair;
import app.game.context.GameContext;
import app.ui.layouts.Alerts;
import app.ui.layouts.LayoutFactory;
import app.ui.container.ContainerView;
import app.ui.layouts.Dialogs;

public final class ClanCreateTask extends Callback<Pair<Account, Permissions>[]> {
    public final Dialogs.Progress context;
    public final CharSequence title;
    public final GameContext session;
    public final boolean isAdmin;
    public final CharSequence name;
    public final CharSequence description;
    public final ListedUsersPage.ListedUsersPageListener listener;
    public final User userId;

    public ClanCreateTask(Dialogs.Progress context, CharSequence title, GameContext session, boolean isAdmin,
            CharSequence name, CharSequence description, ListedUsersPage.ListedUsersPageListener listener, User userId) {
        this.context = context;
        this.title = title;
        this.session = session;
        this.isAdmin = isAdmin;
        this.name = name;
        this.description = description;
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public void onSuccess(Pair<Account, Permissions>[] userData) {
        this.context.close();
        ListedUsersPage page = new ListedUsersPage();
        page.setTitle(this.title);
        page.setClanService(this.session.getNetwork().getBaseManager());
        page.showUsers(this.isAdmin, userData, this.name, this.description);
        // The page's clicks, removals and additions go to ClanOperationCallback, which reads this
        // task's listener, session and userId.
        page.setCallback(new ClanOperationCallback(this, page));
        ((ContainerView) LayoutFactory.getCachedPanel()).attach(page);
    }

    public void onError(Exception e) {
        // The dialog is closed on failure too, so it does not stay open behind the error alert.
        this.context.close();
        Alerts.showError(e);
    }
}
