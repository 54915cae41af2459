package app.client.core.feature.account.admin.ui;

import app.phone.util.PhoneNumberHelper;
import app.ui.menu2.Button;

/**
 * The Inspect button of the account editor ("Login Reports"). The login report screen (LoginsTab) is not
 * hosted here, so the edited account is shown as it is: its name and status.
 */
public class ShareUserTask extends Button.Action {
   public final ClanMemberEditor.EditorPanel panel;

   public ShareUserTask(ClanMemberEditor.EditorPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onClick() {
      ClanMemberEditor.EditorPanel.showAccount(panel, PhoneNumberHelper.translate("LoginReports[i18n]: Login Reports"));
   }
}
