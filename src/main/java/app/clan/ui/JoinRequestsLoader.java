/*
 * Handles the result of loading a team's join requests. An empty list enables the button, a
 * non-empty list leaves its state unchanged, and a load failure is only logged.
 */
package app.clan.ui;

import app.account.status.TeamInvite;
import app.id.IdList;
import app.logging.Logs;
import app.render.task.Callback;
import app.ui.container.BaseWidget;
import app.ui.menu2.Button;
import app.ui.state.ItemState;

public class JoinRequestsLoader extends Callback.Adapter {
    public final ClanPanel2.Menu menu;
    public final Button button;

    public JoinRequestsLoader(ClanPanel2.Menu menu, Button button) {
        this.menu = menu;
        this.button = button;
    }

    public void handleRequests(IdList<TeamInvite, TeamInvite.TeamInviteId> list) {
        if (list.size() == 0)
            ((BaseWidget) button).setState(ItemState.ENABLED);
    }

    @Override
    public void onSuccess(Object obj) {
        // The result is cast to a raw IdList, so any other result type throws ClassCastException
        // here.
        handleRequests((IdList) obj);
    }

    @Override
    public void onError(Exception e) {
        Logs.error("Error loading requests joining a team.", e);
    }
}
