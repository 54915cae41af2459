package app.login;

import app.ui.menu2.Button;
import store.purchase.ui.CoinsDialog;

/**
 * The Coins button of the account screen's products tab: opens the coins dialog.
 */
public class ProfileRefreshAction extends Button.Action {
    public final AccountScreen.PanelBase panel;

    public ProfileRefreshAction(AccountScreen.PanelBase panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        CoinsDialog.show();
    }
}
