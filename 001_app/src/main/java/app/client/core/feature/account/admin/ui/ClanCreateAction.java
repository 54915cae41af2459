package app.client.core.feature.account.admin.ui;

import app.phone.util.PhoneNumberHelper;
import app.ui.menu2.Button;

/**
 * The Awards button of the account editor ("Adjust Awards"). No award adjustment screen exists for
 * another account, so the edited account is shown as it is: its name and status.
 */
public class ClanCreateAction extends Button.Action {
   public final ClanMemberEditor.EditorPanel panel;

   public ClanCreateAction(ClanMemberEditor.EditorPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onClick() {
      ClanMemberEditor.EditorPanel.showAccount(panel, PhoneNumberHelper.translate("AdjustAwards[i18n]: Adjust Awards"));
   }
}
