/*
 * Checkbox listener whose click only forwards to onDismiss on the login dialog's listener, without
 * reading the checkbox state.
 */
package app.login;

import app.ui.control.CheckBox;

public class HandleSyncCallback implements CheckBox.Listener {
	public final LoginDialog.LoginDialogContent owner;

	public HandleSyncCallback(LoginDialog.LoginDialogContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		LoginDialog.LoginDialogContent.getListener(owner).onDismiss();
	}
}
