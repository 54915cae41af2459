/*
 * Binds one User to a toggle button; activating it reports that user to the overview panel's
 * callback, and the toggle text is ignored.
 */
package app.accountdetails;

import app.account.status.User;
import app.ui.menu2.ToggleButton3;

public class SubmitListener implements ToggleButton3.ToggleListener {
  private final InvestigationPage.OverviewPanel parent;
  private final User user;

  public SubmitListener(InvestigationPage.OverviewPanel panel, User user) {
    this.parent = panel;
    this.user = user;
  }

  public void onActivate(String text) {
    InvestigationPage.OverviewPanel.getCallback(parent).onSelected(user);
  }
}
