package app.client.core.feature.account.admin.ui;

import app.accountdetails.InspectionScreen;
import app.ui.menu2.Button;

/**
 * The Inspect button of the account editor ("Login Reports"): opens the inspection screen, the
 * logins tab of the edited account.
 */
public class ShareUserTask extends Button.Action {
   public final ClanMemberEditor.EditorPanel panel;

   public ShareUserTask(ClanMemberEditor.EditorPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onClick() {
      InspectionScreen.show(ClanMemberEditor.EditorPanel.getGameContext(panel),
              ClanMemberEditor.EditorPanel.getAccount(panel).id());
   }
}
