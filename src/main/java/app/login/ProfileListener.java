package app.login;

import app.render.task.Signal;
import app.ui.layouts.Dialogs;

/**
 * Listens to the profile panel of the account screen: a changed user name or password, or a
 * selected user, refreshes the account views; an error is shown.
 */
public class ProfileListener implements app.clan.ui.AccountPanel.Listener {
    public final AccountScreen.PanelBase panel;

    public ProfileListener(AccountScreen.PanelBase panel) {
        this.panel = panel;
    }

    @Override
    public void onUsernameChanged(String text) {
        panel.updateAvatar(panel.getGameContext().getNetwork().getBaseManager().getUserId());
    }

    @Override
    public void onPasswordChanged(String text) {
        panel.updateAvatar(panel.getGameContext().getNetwork().getBaseManager().getUserId());
    }

    @Override
    public void onError(String message) {
        Dialogs.showError(message);
    }

    @Override
    public void onUserSelected(Signal connector) {
        panel.updateAvatar(panel.getGameContext().getNetwork().getBaseManager().getUserId());
    }
}
