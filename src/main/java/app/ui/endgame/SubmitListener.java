/*
 * When the summary reports a user, opens a clan panel for that user with the launcher's current
 * configuration.
 */
package app.ui.endgame;

import app.account.status.User;
import app.clan.ui.ClanPanel2;
import app.game.launch.GameLauncher;

public class SubmitListener implements SummaryPanel.SummaryListener {

  @Override
  public void onResult(User user) {
    ClanPanel2.create(GameLauncher.ConfigStore.current(), user);
  }

  public SubmitListener(ResultPanel.ResultPanelImpl panel) {
    super();
    owner = panel;
  }

  public final ResultPanel.ResultPanelImpl owner;
}
