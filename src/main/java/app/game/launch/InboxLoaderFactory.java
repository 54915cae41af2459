/*
 * Factory that builds a login panel around the current game, read from ConfigStore at each create
 * call; the form context and stored presenter are not read.
 */
package app.game.launch;

import app.login.LoginPanel;
import app.ui.widget.wrapper.Contexts;

public class InboxLoaderFactory extends LoginPanel.LoginPanelType {
    public final ScreenPresenter owner;

    public InboxLoaderFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        return new LoginPanel.LoginPanelImpl(GameLauncher.ConfigStore.getCurrentGame());
    }
}
