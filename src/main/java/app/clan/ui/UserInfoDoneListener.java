/*
 * Opens a ClanPanel2 for a clan picked in the window built by UserInfoLoadCallback2, using the
 * current ConfigStore and the account's id.
 */
package app.clan.ui;

import app.account.status.Account;
import app.game.launch.GameLauncher.ConfigStore;

public class UserInfoDoneListener implements ClanWindow.ClanSelectionListener {
  public UserInfoDoneListener(UserInfoLoadCallback2 owner) {
    this.owner = owner;
  }

  @Override
  public void onClanSelected(Account info) {
    ClanPanel2.create(ConfigStore.current(), info.id());
  }

  public final UserInfoLoadCallback2 owner;
}
