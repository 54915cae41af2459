package app.clan.ui;

import app.account.status.User;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;

/**
 * Asks to join the clan picked in the page's search, as JoinTeamTask does; once sent the page
 * reloads its join requests.
 */
public class JoinClanCallback implements SearchUserView.SearchCallback {
    public final ClanPage.ClanPageContent page;

    public JoinClanCallback(ClanPage.ClanPageContent page) {
        this.page = page;
    }

    @Override
    public void onUserPicked(User clan, ListedUsersPage list) {
        Dialogs.Progress toast = Dialogs.show(PhoneNumberFacade.normalize("joining[i18n]: joining") + "...");
        ClanPage.ClanPageContent.getClan(page).getSession().getBaseManager().join(
                new ClanPageRequestTask(page, toast, false),
                clan,
                ((CachingSource) ClanPage.ClanPageContent.getClan(page).getSession().getBaseManager()).getDefaultGroup(),
                (String) null);
    }
}
