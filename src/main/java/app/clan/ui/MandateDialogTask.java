/*
 * Click action that opens the profile editor with the menu's session and with the user and account
 * from the menu's member info. The saved result comes back through a MandateActionListener, which
 * rebinds that same member info.
 */
package app.clan.ui;

import app.ui.menu2.Button;

public class MandateDialogTask extends Button.ClickAction {
    public final ClanPanel3.ClanMenu menu;

    public MandateDialogTask(ClanPanel3.ClanMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick() {
        ProfileEditorPage.editProfile(
                new MandateActionListener(this),
                ClanPanel3.ClanMenu.getSession(menu),
                ClanPanel3.ClanMenu.getMemberInfo(menu).getUser(),
                ClanPanel3.ClanMenu.getMemberInfo(menu).getAccount());
    }
}
