/*
 * A button action bound to a menu and a pair: on click it opens ReportUserDialog with the menu's
 * session and previous value and the pair's first element, cast to Account.
 */
package app.clan.ui;

import app.account.status.Account;
import app.id.Pair;
import app.ui.menu2.Button.Action;

public class TeamActionTask extends Action {

    public final ClanPanel2.Menu handler;

    public final Pair team;

    public TeamActionTask(final ClanPanel2.Menu handler, final Pair team) {
        this.handler = handler;
        this.team = team;
    }

    @Override
    public void onClick() {
        ReportUserDialog.show(ClanPanel2.Menu.getSession(handler), ClanPanel2.Menu.getPrevious(handler), (Account) team.getFirst());
    }

}
