/*
 * Factory that returns a fresh LoginDialogContent on each create call, independent of the form
 * context and the stored presenter.
 */
package app.game.launch;

import app.login.LoginDialog;
import app.ui.widget.wrapper.Contexts;

public class LoginLoaderFactory extends LoginDialog.LoginDialogTypeProvider {
    public final ScreenPresenter owner;

    public LoginLoaderFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        return new LoginDialog.LoginDialogContent();
    }
}
