package app.clan.ui;

import app.account.status.Account;
import app.account.status.TeamInvite;
import app.id.IdList;
import app.render.task.Callback;
import app.ui.state.Visibility;

/**
 * Receives the current user's requests to join a clan. The loading label is hidden; with a pending
 * request the join panel shows that clan and the Retract notice, without one the create panel
 * (join search and create form) shows.
 */
public class TeamRequestsCallback extends Callback.ThreadSafeCallback<IdList<TeamInvite, TeamInvite.TeamInviteId>> {
    public final ClanPage.ClanPageContent page;

    public TeamRequestsCallback(ClanPage.ClanPageContent page) {
        this.page = page;
    }

    @Override
    public void handleSuccess(IdList<TeamInvite, TeamInvite.TeamInviteId> requests) {
        ClanPage.ClanPageContent.getRetractButton(page).setVisibility(Visibility.GONE);
        if (requests.size() > 0) {
            ClanPage.ClanPageContent.getJoinPanel(page).setVisibility(Visibility.VISIBLE);
            ClanPage.ClanPageContent.getClan(page).getSession().getBaseManager().loadProfileCached(
                    new Callback.ThreadSafeCallback<Account>() {
                        @Override
                        public void handleSuccess(Account clan) {
                            ClanPage.ClanPageContent.getClanListView(page).bind(clan, null, null);
                        }

                        @Override
                        public void handleError(Exception error) {
                            app.ui.layouts.Dialogs.showError(error);
                        }
                    },
                    requests.get(0).getTeam());
        } else {
            ClanPage.ClanPageContent.getCreatePanel(page).setVisibility(Visibility.VISIBLE);
        }
    }

    @Override
    public void handleError(Exception error) {
        ClanPage.ClanPageContent.getRetractButton(page).setVisibility(Visibility.GONE);
        app.ui.layouts.Dialogs.showError(error);
    }
}
