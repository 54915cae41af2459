package app.clan.ui;

import app.account.status.User.UserType;
import app.render.task.Action;
import app.ui.layouts.Dialogs;

/**
 * The result of a clan page request (create, join, retract): the toast is closed; a created clan
 * ends the page, any other request reloads the page's join requests; an error is shown.
 */
public class ClanPageRequestTask extends Action.ThreadSafeAction {
    public final ClanPage.ClanPageContent page;
    public final Dialogs.Progress toast;
    public final boolean done;

    public ClanPageRequestTask(ClanPage.ClanPageContent page, Dialogs.Progress toast, boolean done) {
        this.page = page;
        this.toast = toast;
        this.done = done;
    }

    @Override
    public void handleDone() {
        toast.close();
        if (done) {
            if (ClanPage.ClanPageContent.getListener(page) != null) {
                ClanPage.ClanPageContent.getListener(page).onDone();
            }
        } else {
            // Clearing the kind first makes setSelectedClan load the requests again.
            UserType kind = ClanPage.ClanPageContent.getSelectedClan(page);
            ClanPage.ClanPageContent.assignSelectedClan(page, null);
            page.setSelectedClan(kind);
        }
    }

    @Override
    public void handleError(Exception error) {
        toast.close();
        Dialogs.showError(error);
    }
}
