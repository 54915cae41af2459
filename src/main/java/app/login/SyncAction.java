package app.login;

import app.clan.ui.SettingsScreen;
import app.ui.menu2.Button;

/**
 * The Settings button of the account screen's account tab: opens the settings screen of the
 * signed-in account.
 */
public class SyncAction extends Button.Action {
    public final AccountScreen.PanelBase panel;

    public SyncAction(AccountScreen.PanelBase panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        SettingsScreen.startWith(panel.getGameContext(),
            panel.getGameContext().getNetwork().getBaseManager().getUserId());
    }
}
