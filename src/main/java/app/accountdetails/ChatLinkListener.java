/*
 * Link listener for device-match rows: activating a user link passes that row's account user to
 * the logins tab listener's onUserSelected; the link text is ignored.
 */
package app.accountdetails;

import app.account.status.Account;
import app.ui.menu2.ToggleButton3;

public class ChatLinkListener implements ToggleButton3.ToggleListener {

  private final BanListBuilder owner;
  private final Account client;

  public ChatLinkListener(BanListBuilder owner, Account client) {
    this.owner = owner;
    this.client = client;
  }

  public void onActivate(String link) {
    LoginsTab.LoginsTabContent.getListener(owner.owner.resultHandler.tab).onUserSelected(client.getUser());
  }
}
