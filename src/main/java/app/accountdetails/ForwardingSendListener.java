/*
 * Tab listener that passes a selected user to the LoginsTab's own listener as onSession, and does
 * nothing when that listener is null.
 */
package app.accountdetails;

import app.account.status.User;

public class ForwardingSendListener implements LoginsTab.LoginsTabBase.Listener {

  private final LoginsTab tab;

  public ForwardingSendListener(LoginsTab tab) {
    this.tab = tab;
  }

  @Override
  public void onUserSelected(User session) {
    if(LoginsTab.getListener(tab) != null) {
      LoginsTab.getListener(tab).onSession(session);
    }
  }

}
