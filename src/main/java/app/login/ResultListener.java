/*
 * Profile editor callback that rebinds the owning task's profile view to the returned account and
 * status. It passes the view's current profile back in unchanged.
 */
package app.login;

import app.account.status.Account;
import app.account.status.Doc;
import app.clan.ui.ProfileEditorPage;

public class ResultListener implements ProfileEditorPage.ProfileEditorCallback {
    public final ReportTask task;

    public ResultListener(ReportTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Account account, Doc status) {
        AccountScreen.PanelBase.getProfileView(task.panel).bind(account, status, AccountScreen.PanelBase.getProfileView(task.panel).getProfile());
    }
}
