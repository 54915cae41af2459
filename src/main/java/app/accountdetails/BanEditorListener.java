/*
 * Forwards a user chosen in the investigation content to the page's listener, which is looked up
 * at call time and skipped when none is set.
 */
package app.accountdetails;

import app.account.status.User;

public class BanEditorListener implements InvestigationPage.InvestigationContent.Callback {
  private final InvestigationPage owner;

  public BanEditorListener(InvestigationPage page) {
    owner = page;
  }

  @Override
  public void onSelected(User model) {
    if (InvestigationPage.getListener(owner) != null) {
      InvestigationPage.getListener(owner).onUserSelected(model);
    }
  }
}
