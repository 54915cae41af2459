package app.login;

import app.render.task.Action;
import app.glyph.error.RecoverableError;
import app.ui.container.ContainerView;
import app.ui.container.Component;
import app.ui.state.ViewState;

/**
 * Result of the guest login started by the "Create a Guest Login" button: on success the dialog
 * is accepted and closed; on failure it is reset and the error shown.
 */
public class GuestRegisterCallback extends Action.ThreadSafeAction {
	public final LoginCheckTask owner;

	public GuestRegisterCallback(LoginCheckTask owner) {
		this.owner = owner;
	}

	@Override
	public void handleDone() {
		LoginDialog.LoginDialogContent.getListener(owner.loginHost).onAccept();
		((Component) LoginDialog.LoginDialogContent.getFrame(owner.loginHost)).close();
		LoginDialog.LoginDialogContent.getConfig(owner.loginHost).save();
	}

	@Override
	public void handleError(Exception error) {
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
