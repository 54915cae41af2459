package app.login;

import app.render.task.Action;
import app.ui.menu2.Button;

/**
 * The Restore button of the account screen's products tab ("Fix Purchases"): restores the
 * purchases directly from the payment gateway, as the tab's info text describes.
 */
public class SignOutAction extends Button.Action {
    public final AccountScreen.PanelBase panel;

    public SignOutAction(AccountScreen.PanelBase panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        panel.getGameContext().getShopPresenter().getCashier().restore(Action.EMPTY);
    }
}
