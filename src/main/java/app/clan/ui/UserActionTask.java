/*
 * On click, it starts SettingsScreen with the session and user that the held ClanMenu returns
 * through its static getters.
 */
package app.clan.ui;

import app.ui.menu2.Button.Action;

public class UserActionTask extends Action {

    public final ClanPanel3.ClanMenu request;

    public UserActionTask(final ClanPanel3.ClanMenu request) {
        this.request = request;
    }

    @Override
    public void onClick() {
        SettingsScreen.startWith(ClanPanel3.ClanMenu.getSession(request), ClanPanel3.ClanMenu.getUser(request));
    }
}
