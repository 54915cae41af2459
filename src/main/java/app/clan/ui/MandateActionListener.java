/*
 * Receives a saved profile from the editor that MandateDialogTask opens. It rebinds the menu's
 * member info with the new Account and Doc while keeping that member info's current profile.
 */
package app.clan.ui;

import app.account.status.Account;
import app.account.status.Doc;

public class MandateActionListener implements ProfileEditorPage.ProfileEditorCallback {
    public final MandateDialogTask task;

    public MandateActionListener(MandateDialogTask clanPanel3Task) {
        this.task = clanPanel3Task;
    }

    @Override
    public void onSave(Account clan, Doc info) {
        ClanPanel3.ClanMenu.getMemberInfo(task.menu).bind(
                clan, info, ClanPanel3.ClanMenu.getMemberInfo(task.menu).getProfile());
    }
}
