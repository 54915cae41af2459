/*
 * When the toggle activates, opens a ClanPanel2 for the user in the menu's member info, using the
 * menu's session. The toggle's string argument is ignored, and nothing happens when no user is
 * set.
 */
package app.clan.ui;

import app.account.status.Account;
import app.ui.menu2.ToggleButton3;

public class SearchListener implements ToggleButton3.ToggleListener {
    public final ClanPanel3.ClanMenu menu;

    public SearchListener(ClanPanel3.ClanMenu clanMenu) {
        this.menu = clanMenu;
    }

    @Override
    public void onActivate(String str) {
        Account info = ClanPanel3.ClanMenu.getMemberInfo(menu).getUser();
        if (info != null) {
            ClanPanel2.create(ClanPanel3.ClanMenu.getSession(menu), info.id());
        }
    }
}
