package app.clan.ui;

import app.ui.menu2.Button.Action;

public class UserActionTask extends Action {

    public final ClanPanel.ClanMenu request;

    public UserActionTask(final ClanPanel.ClanMenu request) {
        this.request = request;
    }

    @Override
    public void onClick() {
        // Opens the settings screen using the session and user id read from the stored ClanMenu.
        SettingsScreen.startWith(ClanPanel.ClanMenu.getSession(request), ClanPanel.ClanMenu.getUserId(request));
    }
}
