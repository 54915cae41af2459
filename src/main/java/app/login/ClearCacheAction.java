package app.login;

import app.ui.menu2.Button;
import store.purchase.ui.InvoiceListScreen;

/**
 * The Invoices button of the account screen's products tab: loads and lists the signed-in
 * account's purchases.
 */
public class ClearCacheAction extends Button.Action {
    public final AccountScreen.PanelBase panel;

    public ClearCacheAction(AccountScreen.PanelBase panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        InvoiceListScreen.load(panel.getGameContext(),
            panel.getGameContext().getNetwork().getBaseManager().getLoggedInUserSnapshot().id());
    }
}
