package app.game.launch;

import app.clan.ui.AccountPanel;
import app.ui.widget.wrapper.Contexts;

public class ShopLoaderFactory extends AccountPanel.AccountPanelType {
    public final ScreenPresenter owner;

    public ShopLoaderFactory(ScreenPresenter v1) {
        this.owner = v1;
    }

    /**
     * Ignores the form context and the owner; every call builds a new account panel.
     */
    @Override
    public Contexts.ServiceContext create(Contexts.FormContext v1) {
        return new AccountPanel.AccountPanelImpl();
    }
}
