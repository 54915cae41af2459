package app.client.core.feature.account.admin.ui;

import app.account.status.Account;
import app.phone.util.PhoneNumberHelper;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.state.MessageType;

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
      Account account = ClanMemberEditor.EditorPanel.getAccount(panel);
      Dialogs.show(MessageType.INFO, PhoneNumberHelper.translate("LoginReports[i18n]: Login Reports"),
              account.getName() + "\n" + account.getStatus());
   }
}
