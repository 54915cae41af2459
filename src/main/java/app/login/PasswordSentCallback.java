/*
 * Completes a password recovery request: on both outcomes it first restores the login form through
 * PasswordRecoveryDialog, then shows either a success message or an error dialog.
 */
package app.login;

import app.glyph.error.RecoverableError;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;

public class PasswordSentCallback extends Action.ThreadSafeAction {
	public final PasswordRecoveryDialog owner;

	public PasswordSentCallback(PasswordRecoveryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleDone() {
		PasswordRecoveryDialog.invokeSubmit(owner);
		// Success is reported only after the form is restored, so the frame is idle behind the
		// message.
		Dialogs.show(MessageType.SUCCESS, PhoneNumberFacade.normalize("PasswordSent[i18n]: Password Sent"), PhoneNumberFacade.normalize("PasswordSentETC[i18n]: The recovery password has been sent to your email address. Please check your spam filter if you did not receive the email in your inbox."));
	}

	@Override
	public void handleError(Exception e) {
		PasswordRecoveryDialog.invokeSubmit(owner);
		// The exception is passed both as the cause and as the value that fills the placeholder in
		// the message.
		Dialogs.showError(RecoverableError.from(e, "ErrorDuringPasswordRecoveryX[i18n]: Error during password recovery: \"{0}\"", e));
	}
}
