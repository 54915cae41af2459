/*
 * Handles the result of the email check that SignUpAction starts. A true result means the address
 * is taken: the frame goes back to IDLE, the sign-up button is set to ERROR, and a message is
 * shown. A false result hands the stored Worker, which is the RegisterTask built by SignUpAction,
 * to the app executor. An error sets the same states, logs a warning and reports a recoverable
 * error on the dialog.
 */
package app.login;

import app.nav.AppContext;
import app.render.task.Callback;
import app.render.task.Worker;
import app.logging.Logs;
import app.glyph.error.RecoverableError;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.container.ContainerView;
import app.ui.state.ViewState;

public class EmailCheckCallback extends Callback.Base {
	public final SignUpAction owner;
	public final Worker callback;

	public EmailCheckCallback(SignUpAction owner, Worker callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void handleEmailCheck(Boolean result) {
		// Unboxing the Boolean throws NullPointerException if the check returns null.
		if (result) {
			((ContainerView) LoginDialog.LoginDialogContent.getFrame(owner.dialogHost)).setState(ViewState.IDLE);
			LoginDialog.LoginDialogContent.getSignUpButton(owner.dialogHost).setState(ViewState.ERROR);
			Dialogs.showMessage(PhoneNumberFacade.translate("EmailAlreadyTakenETC[i18n]: The email address is already taken."));
		} else {
			AppContext.getExecutor().execute(callback);
		}
	}

	public void onSuccess(Object result) {
		// The cast throws ClassCastException if the result is not a Boolean.
		handleEmailCheck((Boolean) result);
	}

	public void onError(Exception error) {
		((ContainerView) LoginDialog.LoginDialogContent.getFrame(owner.dialogHost)).setState(ViewState.IDLE);
		LoginDialog.LoginDialogContent.getSignUpButton(owner.dialogHost).setState(ViewState.ERROR);

		Logs.warn("Error checking if email exists.", error);

		LoginDialog.LoginDialogContent.reportError(owner.dialogHost, error, RecoverableError.from(error,
				"ErrorCheckingIfEmailExistsErrXETC[i18n]: Error checking if email exists: \"{0}\".", new Object[]{error}));
	}
}
