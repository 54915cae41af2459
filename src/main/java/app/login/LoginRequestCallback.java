/*
 * Receives the result of ViaLoginAction's provider.fetchList and turns it into a server login. A
 * String result is passed to the account service's login together with the provider's type, user
 * id and user name, a true flag and the dialog's device info. LoginCallback3 receives the outcome
 * of that login. On error, the frame goes to IDLE, the login button to ERROR, and an error naming
 * the provider type is shown.
 */
package app.login;

import app.render.task.Callback;
import app.glyph.error.RecoverableError;
import app.ui.layouts.Dialogs;
import app.ui.container.ContainerView;
import app.ui.state.ViewState;

public class LoginRequestCallback extends Callback.Base {
	public LoginRequestCallback(ViaLoginAction owner) {
		this.owner = owner;
	}

	public void submitLogin(String s) {
		LoginDialog.LoginDialogContent.getAccountService(owner.host).login(new LoginCallback3(this), owner.provider.getType(),
				owner.provider.getUserId(), s, owner.provider.getUserName(), true,
				LoginDialog.LoginDialogContent.getDeviceInfo(owner.host));
	}

	public void onSuccess(Object s) {
		// The cast throws ClassCastException if fetchList delivers something other than a String.
		submitLogin((String) s);
	}

	public void onError(Exception error) {
		((ContainerView) LoginDialog.LoginDialogContent.getFrame(owner.host)).setState(ViewState.IDLE);
		LoginDialog.LoginDialogContent.getLoginButton(owner.host).setState(ViewState.ERROR);

		Dialogs.showError(RecoverableError.from(
				error,
				"ErrorLoggingInViaXErrYETC[i18n]: Error logging in via {0}: \"{1}\".",
				new Object[]{owner.provider.getType(), error}));
	}

	public final ViaLoginAction owner;
}
