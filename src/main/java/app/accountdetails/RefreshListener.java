/*
 * Button action that opens the moderator guide when clicked; the tab content it receives is kept
 * in task.
 */
package app.accountdetails;

import app.ui.menu2.Button;

public class RefreshListener extends Button.Action {

  public final AdminGuideTab.AdminGuideTabContent task;

  public RefreshListener(AdminGuideTab.AdminGuideTabContent task) {
    this.task = task;
  }

  @Override
  public void onClick() {
    ModeratorGuide.show();
  }
}
