/*
 * Forwards an ActionButton click to the account details view's save listener, which must be set
 * before the button can be clicked.
 */
package app.accountdetails;

import app.ui.controls.ActionButton;

public class ReadyListener implements ActionButton.Listener {
  private final AccountDetailsScreen.AccountDetailsView owner;

  public ReadyListener(AccountDetailsScreen.AccountDetailsView view) {
    owner = view;
  }

  public void onClick() {
    AccountDetailsScreen.AccountDetailsView.getListener(owner).onSave();
  }
}
