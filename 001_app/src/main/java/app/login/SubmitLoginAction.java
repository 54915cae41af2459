package app.login;

import app.ui.menu2.Button;
import app.ui.state.ViewState;

public class SubmitLoginAction extends Button.ButtonCallback {
	public final AuthFlow.ServiceLocatorImpl owner;

	public SubmitLoginAction(AuthFlow.ServiceLocatorImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		AuthFlow.ServiceLocatorImpl.getController(owner).setViewState(ViewState.LOADING);
		String username = AuthFlow.ServiceLocatorImpl.getUsernameField(owner).getText().toString();
		// The value read from the password field is passed on as the second credential, under the
		// name email.
		String email = AuthFlow.ServiceLocatorImpl.getPasswordField(owner).getText().toString();
		AuthFlow.ServiceLocatorImpl.getSession(owner).connectWithCredentials(new RecoverPasswordCallback(this, username, email), username, email, true, AuthFlow.ServiceLocatorImpl.isAutoLogin(owner));
	}
}
