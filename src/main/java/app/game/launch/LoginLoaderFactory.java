package app.game.launch;

import app.login.LoginDialog;
import app.ui.widget.wrapper.Contexts;

public class LoginLoaderFactory extends LoginDialog.LoginDialogTypeProvider {
    public final ScreenPresenter owner;

    public LoginLoaderFactory(ScreenPresenter v1) {
        this.owner = v1;
    }

    /**
     * Ignores the form context and the owner; every call returns new dialog content.
     */
    @Override
    public Contexts.ServiceContext create(Contexts.FormContext v1) {
        return new LoginDialog.LoginDialogContent();
    }
}
