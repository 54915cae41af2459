package app.client.core.feature.account.admin.ui;

import app.clan.ranking.ui.RatingLoadTask2;
import app.ui.menu2.Button;

/**
 * The Rating button of the account editor ("Adjust Rating"): loads the edited account's rating in
 * each level and opens the adjust form.
 */
public class ClanDisbandAction extends Button.Action {
   public final ClanMemberEditor.EditorPanel panel;

   public ClanDisbandAction(ClanMemberEditor.EditorPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onClick() {
      RatingLoadTask2.load(ClanMemberEditor.EditorPanel.getGameContext(panel),
              ClanMemberEditor.EditorPanel.getUser(panel),
              ClanMemberEditor.EditorPanel.getAccount(panel).id(), null);
   }
}
