/*
 * On click, if the dialog allows registration, puts the login frame into the busy state and starts
 * a login on the account service, with a GuestRegisterCallback to receive the result.
 */
package app.login;

import app.ui.container.ContainerView;
import app.ui.state.ViewState;
import app.ui.menu2.Button;

public class LoginCheckTask extends Button.Action {
  public final LoginDialog.LoginDialogContent loginHost;

  public LoginCheckTask(LoginDialog.LoginDialogContent loginHost) {
    this.loginHost = loginHost;
  }

  @Override
  public void onClick() {
    // If registration is not allowed, the click does nothing.
    if (LoginDialog.LoginDialogContent.canRegister(this.loginHost)) {
      ((ContainerView) LoginDialog.LoginDialogContent.getFrame(this.loginHost))
          .setState(ViewState.BUSY);
      LoginDialog.LoginDialogContent.getAccountService(this.loginHost)
          .login(new GuestRegisterCallback(this));
    }
  }
}
