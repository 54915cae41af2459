package app.clan.ui;

import app.crypto.identity.Role;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;

/**
 * Retracts the pending request to join the clan shown above the notice: the current user is
 * updated with a null role towards that clan, as leaving a clan does. The page then reloads its
 * join requests.
 */
public class RetractAction extends Button.ClickAction {
    public final ClanPage.ClanPageContent page;

    public RetractAction(ClanPage.ClanPageContent page) {
        this.page = page;
    }

    @Override
    public void onClick() {
        Dialogs.Progress toast = Dialogs.show(PhoneNumberFacade.normalize("retracting[i18n]: retracting") + "...");
        ClanPage.ClanPageContent.getClan(page).getSession().getBaseManager().moveTeam(
                new ClanPageRequestTask(page, toast, false),
                ((CachingSource) ClanPage.ClanPageContent.getClan(page).getSession().getBaseManager()).getCurrentUser(),
                ClanPage.ClanPageContent.getClanListView(page).getUser().id(),
                (Role) null);
    }
}
