/*
 * Handles the outcome of the member editor that ApproveMemberTask opens. Cancelling repopulates
 * the menu. An update refreshes the menu header and opens ClanPanel2 for the updated member, using
 * the menu's session and previous screen.
 */
package app.clan.ui;

import app.account.status.User;
import app.client.core.feature.account.admin.ui.ClanMemberEditor;
import app.ui.control.ButtonControl;

public class MandateAdminListener implements ClanMemberEditor.Callback {
    public final ApproveMemberTask task;

    public MandateAdminListener(ApproveMemberTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        ClanPanel2.Menu.populate(task.menu);
    }

    @Override
    public void onUpdate(User member) {
        ((ButtonControl) ClanPanel2.Menu.getHeader(task.menu)).refresh();
        ClanPanel2.open(ClanPanel2.Menu.getSession(task.menu), ClanPanel2.Menu.getPrevious(task.menu), member);
    }
}
