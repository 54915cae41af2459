/*
 * Click action that shows a "joining..." progress dialog and asks the session's base manager to
 * join the menu's group. It passes the manager's default group and a null string as the last
 * arguments. A ClanRequestResult built from this task and the progress dialog receives the
 * outcome.
 */
package app.clan.ui;

import app.phone.util.PhoneNumberFacade;
import app.network.managers.CachingSource;
import app.render.task.Action;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;

public class JoinTeamTask extends Button.ClickAction {
    public final ClanPanel2.Menu menu;
    public final Button button;

    public JoinTeamTask(ClanPanel2.Menu menu, Button button) {
        this.menu = menu;
        this.button = button;
    }

    @Override
    public void onClick() {
        Dialogs.Progress toast = Dialogs.show(PhoneNumberFacade.normalize("joining[i18n]: joining") + "...");
        ClanPanel2.Menu.getSession(menu).getNetwork().getBaseManager().join(
                (Action) new ClanRequestResult(this, toast),
                ClanPanel2.Menu.getGroup(menu),
                ((CachingSource) ClanPanel2.Menu.getSession(menu).getNetwork().getBaseManager()).getDefaultGroup(),
                (String) null);
    }
}
