package app.client.core.feature.account.admin.ui;

import app.phone.util.PhoneNumberHelper;
import app.ui.menu2.Button;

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
      ClanMemberEditor.EditorPanel.showAccount(panel, PhoneNumberHelper.translate("Balances[i18n]: Balances"));
   }
}
