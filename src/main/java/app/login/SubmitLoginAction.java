/*
 * Submits the login form: sets the frame to loading, reads the username and password fields and
 * asks the session to connect with them, with RecoverPasswordCallback handling the result.
 */
package app.login;

import app.ui.menu2.Button;
import app.ui.state.ViewState;

public class SubmitLoginAction extends Button.Action {
	public final LoginDialog.LoginDialogContent owner;

	public SubmitLoginAction(LoginDialog.LoginDialogContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		LoginDialog.LoginDialogContent.getFrame(owner).setState(ViewState.LOADING);
		String username = LoginDialog.LoginDialogContent.getUsernameField(owner).getText().toString();
		String email = LoginDialog.LoginDialogContent.getPasswordField(owner).getText().toString();
		// The password text is passed in the email slot; true and the dialog's auto-login state go
		// as the last two arguments, and the callback keeps both strings to store on success.
		LoginDialog.LoginDialogContent.getSession(owner).connectWithCredentials(new RecoverPasswordCallback(this, username, email), username, email, true, LoginDialog.LoginDialogContent.isAutoLogin(owner));
	}
}
