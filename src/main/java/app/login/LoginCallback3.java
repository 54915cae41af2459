/*
 * Completion action for the server login issued by LoginRequestCallback; it reaches the dialog
 * through owner.owner.host. On success it stores the provider type as the account in the config,
 * calls the dialog listener's onAccept, closes the frame and saves the config. On error it sets
 * the frame back to IDLE, sets the login button to ERROR and reports a recoverable error that asks
 * the user to check the connection.
 */
package app.login;

import app.render.task.Action;
import app.glyph.error.RecoverableError;
import app.ui.container.ContainerView;
import app.ui.container.Component;
import app.ui.state.ViewState;

public class LoginCallback3 extends Action.ThreadSafeAction {
	public final LoginRequestCallback owner;

	public LoginCallback3(LoginRequestCallback owner) {
		this.owner = owner;
	}

	@Override
	public void handleDone() {
		LoginDialog.LoginDialogContent.getConfig(owner.owner.host).setAccount(owner.owner.provider.getType());
		LoginDialog.LoginDialogContent.getListener(owner.owner.host).onAccept();
		((Component) LoginDialog.LoginDialogContent.getFrame(owner.owner.host)).close();
		// Saving comes last, so the account set in the first step is included in what is saved.
		LoginDialog.LoginDialogContent.getConfig(owner.owner.host).save();
	}

	@Override
	public void handleError(Exception error) {
		((ContainerView) LoginDialog.LoginDialogContent.getFrame(owner.owner.host)).setState(ViewState.IDLE);
		LoginDialog.LoginDialogContent.getLoginButton(owner.owner.host).setState(ViewState.ERROR);

		LoginDialog.LoginDialogContent.reportError(
				owner.owner.host,
				error,
				RecoverableError.from(
						error,
						"ErrorLoggingInToServerErrXCheckNetETC[i18n]: Error logging in to server: \"{0}\". Please make sure you have a reliable connection to the internet.",
						new Object[]{error}));
	}
}
