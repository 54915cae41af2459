/*
 * Completes the credentials login that SubmitLoginAction starts. On success it stores the
 * submitted username and second value as credentials in the dialog's config, tells the dialog's
 * listener to accept and refreshes the frame; on failure it restores the form and reports the
 * error.
 */
package app.login;

import app.glyph.error.RecoverableError;
import app.render.task.Action;
import app.ui.state.ViewState;

public class RecoverPasswordCallback extends Action.ThreadSafeAction {
	public final SubmitLoginAction owner;
	public final String username;
	public final String email;

	public RecoverPasswordCallback(SubmitLoginAction owner, String username, String email) {
		this.owner = owner;
		this.username = username;
		this.email = email;
	}

	@Override
	public void handleDone() {
		// The values stored are the ones read when the button was clicked, not the fields' current
		// text.
		LoginDialog.LoginDialogContent.getConfig(owner.owner).setCredentials(username, email);
		LoginDialog.LoginDialogContent.getListener(owner.owner).onAccept();
		LoginDialog.LoginDialogContent.getFrame(owner.owner).refresh();
	}

	@Override
	public void handleError(Exception e) {
		// Idle frame and active button undo the loading state SubmitLoginAction set before the
		// request, so the user can try again.
		LoginDialog.LoginDialogContent.getFrame(owner.owner).setState(ViewState.IDLE);
		LoginDialog.LoginDialogContent.getLoginButton(owner.owner).setState(ViewState.ACTIVE);
		LoginDialog.LoginDialogContent.reportError(owner.owner, e, RecoverableError.from(e, "ErrorLoggingInXETC[i18n]: Error logging in: \"{0}\".", e));
	}
}
