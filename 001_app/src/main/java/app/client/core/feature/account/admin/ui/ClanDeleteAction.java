package app.client.core.feature.account.admin.ui;

import app.account.status.Account;
import app.phone.util.PhoneNumberHelper;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.state.MessageType;

/**
 * The Balances button of the account editor. No balance view exists for another account, so the
 * edited account is shown as it is: its name and status.
 */
public class ClanDeleteAction extends Button.Action {
   public final ClanMemberEditor.EditorPanel panel;

   public ClanDeleteAction(ClanMemberEditor.EditorPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onClick() {
      Account account = ClanMemberEditor.EditorPanel.getAccount(panel);
      Dialogs.show(MessageType.INFO, PhoneNumberHelper.translate("Balances[i18n]: Balances"),
              account.getName() + "\n" + account.getStatus());
   }
}
