/*
 * Factory that returns a new AccountPanelImpl each time create is called; neither the form context
 * nor the owner presenter is read.
 */
package app.game.launch;

import app.clan.ui.AccountPanel;
import app.ui.widget.wrapper.Contexts;

public class ShopLoaderFactory extends AccountPanel.AccountPanelType {
    public final ScreenPresenter owner;

    public ShopLoaderFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        return new AccountPanel.AccountPanelImpl();
    }
}
