/*
 * Copies the auto-login toggle's checked state into the login dialog's config through setBusy each
 * time the toggle is clicked.
 */
package app.login;

import app.ui.menu2.ToggleButton2;

public class ToggleAction extends ToggleButton2.CheckedAdapter {
	public final LoginDialog.LoginDialogContent owner;

	public ToggleAction(LoginDialog.LoginDialogContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		LoginDialog.LoginDialogContent.getConfig(owner).setBusy(LoginDialog.LoginDialogContent.getAutoLoginButton(owner).isChecked());
	}
}
