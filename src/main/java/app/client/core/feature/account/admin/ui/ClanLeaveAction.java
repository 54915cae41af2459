package app.client.core.feature.account.admin.ui;

import app.ui.menu2.Button;
import store.purchase.ui.InvoiceListScreen;

/**
 * The Invoices button of the account editor: loads and lists the edited account's purchases.
 */
public class ClanLeaveAction extends Button.Action {
   public final ClanMemberEditor.EditorPanel panel;

   public ClanLeaveAction(ClanMemberEditor.EditorPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onClick() {
      InvoiceListScreen.load(ClanMemberEditor.EditorPanel.getGameContext(panel),
              ClanMemberEditor.EditorPanel.getAccount(panel).id());
   }
}
