package app.login;

import app.ui.menu2.ToggleButton2;

public class ToggleAction extends ToggleButton2.ToggleCallback {
	public final AuthFlow.ServiceLocatorImpl owner;

	public ToggleAction(AuthFlow.ServiceLocatorImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onToggle() {
		// Copies the auto-login button's state into the config.
		AuthFlow.ServiceLocatorImpl.getConfig(owner).setAutoLogin(AuthFlow.ServiceLocatorImpl.getAutoLoginButton(owner).isChecked());
	}
}
