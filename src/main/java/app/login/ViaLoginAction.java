/*
 * Button action for logging in through a provider. It marks the login frame BUSY and calls
 * fetchList on the provider with false. LoginRequestCallback then continues the login, or restores
 * the state on error.
 */
package app.login;

import app.review.flow.ChatContext;
import app.ui.container.ContainerView;
import app.ui.menu2.Button;
import app.ui.state.ViewState;

public class ViaLoginAction extends Button.Action {
	public final LoginDialog.LoginDialogContent host;
	public final ChatContext provider;

	public ViaLoginAction(LoginDialog.LoginDialogContent host, ChatContext provider) {
		this.host = host;
		this.provider = provider;
	}

	@Override
	public void onClick() {
		((ContainerView) LoginDialog.LoginDialogContent.getFrame(host)).setState(ViewState.BUSY);
		provider.fetchList(new LoginRequestCallback(this), false);
	}
}
