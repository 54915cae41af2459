package app.login;

import app.suite.core.base.runtime.util.async.Task;
import app.glyph.error.RecoverableError;
import app.ui.container.ContainerView;
import app.suite.core.ui.kit.widget.frame.Window;
import app.ui.state.ViewState;

/**
 * Result of the guest login started by the "Create a Guest Login" button: on success the dialog
 * is accepted and closed; on failure it is reset and the error shown.
 */
public class GuestRegisterCallback extends Task.Listener {
	public final LoginCheckTask owner;

	public GuestRegisterCallback(LoginCheckTask owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		LoginDialog.LoginDialogContent.getListener(owner.loginHost).onAccept();
		((Window) LoginDialog.LoginDialogContent.getFrame(owner.loginHost)).close();
		LoginDialog.LoginDialogContent.getConfig(owner.loginHost).save();
	}

	@Override
	public void onError(Exception error) {
		((ContainerView) LoginDialog.LoginDialogContent.getFrame(owner.loginHost)).setState(ViewState.IDLE);

		LoginDialog.LoginDialogContent.reportError(
				owner.loginHost,
				error,
				RecoverableError.from(
						error,
						"ErrorLoggingInToServerErrXCheckNetETC[i18n]: Error logging in to server: \"{0}\". Please make sure you have a reliable connection to the internet.",
						new Object[]{error}));
	}
}
