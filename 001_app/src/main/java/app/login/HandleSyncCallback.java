package app.login;

import app.suite.core.ui.kit.widget.frame.Frame;

/**
 * Closing the login frame reports cancellation to the dialog's listener.
 */
public class HandleSyncCallback implements Frame.CloseListener {
	public final LoginDialog.LoginDialogContent owner;

	public HandleSyncCallback(LoginDialog.LoginDialogContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClose() {
		LoginDialog.LoginDialogContent.getListener(owner).onDismiss();
	}
}
