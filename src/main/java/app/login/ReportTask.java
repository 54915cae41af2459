/*
 * Button action that opens the profile editor with the logged-in user snapshot and the current
 * session state. It passes a ResultListener that writes the edited result back into the account
 * screen's profile view.
 */
package app.login;

import app.clan.ui.ProfileEditorPage;
import app.ui.menu2.Button;

public class ReportTask extends Button.Action {
    public final AccountScreen.PanelBase panel;

    public ReportTask(AccountScreen.PanelBase panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        ProfileEditorPage.open(new ResultListener(ReportTask.this), panel.getGameContext(), panel.getGameContext().getNetwork().getBaseManager().getLoggedInUserSnapshot(), panel.getGameContext().getNetwork().getBaseManager().getSessionState());
    }
}
