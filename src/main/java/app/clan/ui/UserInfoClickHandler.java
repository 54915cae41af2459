/*
 * Reacts to a clan picked in a ClanWindow by creating a ClanPanel2 from the current ConfigStore
 * and the picked account's id.
 */
package app.clan.ui;

import app.account.status.Account;
import app.game.launch.GameLauncher.ConfigStore;

public final class UserInfoClickHandler implements ClanWindow.ClanSelectionListener {
  public UserInfoClickHandler() {
  }

  @Override
  public void onClanSelected(Account info) {
    ClanPanel2.create(ConfigStore.current(), info.id());
  }
}
