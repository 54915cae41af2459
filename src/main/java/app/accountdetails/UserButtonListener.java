package app.accountdetails;

import app.account.status.User;
import app.ui.menu2.ToggleButton3;

/**
 * A user button in an investigation match row: reports its user to the overview panel's
 * callback. The link string itself is ignored.
 */
public class UserButtonListener implements ToggleButton3.ToggleListener {
    public final InvestigationPage.OverviewPanel panel;
    public final User user;

    public UserButtonListener(InvestigationPage.OverviewPanel panel, User user) {
        this.panel = panel;
        this.user = user;
    }

    @Override
    public void onActivate(String link) {
        InvestigationPage.OverviewPanel.getCallback(this.panel).onSelected(this.user);
    }
}
