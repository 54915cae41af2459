/*
 * Second stage of sign-up, run when the task's login call finishes. On success it copies the
 * task's step and password into the login form's username and password fields, clears the four
 * sign-up fields and connects with those values. On failure it flags the sign-up button,
 * reactivates the frame and reports a recoverable error.
 */
package app.login;

import app.glyph.error.RecoverableError;
import app.logging.Logs;
import app.render.task.Action.ThreadSafeAction;
import app.chat.roster.UserManager;
import app.ui.container.ContainerView;
import app.ui.menu2.TextEditor;
import app.ui.state.ViewState;

public class RegisterStep extends ThreadSafeAction {
	public final RegisterTask step;

	public RegisterStep(RegisterTask task) {
		this.step = task;
	}

	public void handleDone() {
		((TextEditor) LoginDialog.LoginDialogContent.getUsernameField(step.action.dialogHost)).setText(step.step);
		((TextEditor) LoginDialog.LoginDialogContent.getPasswordField(step.action.dialogHost)).setText(step.password);

		((TextEditor) step.action.emailField).setText("");
		((TextEditor) step.action.passwordField).setText("");
		((TextEditor) step.action.confirmField).setText("");
		((TextEditor) step.action.nameField).setText("");

		final UserManager client = LoginDialog.LoginDialogContent.getSession(step.action.dialogHost);
		
		final SettingsLoginCallback c = new SettingsLoginCallback(this);

		// Connects with the values just written into the form, passing true and the dialog's
		// current auto-login choice.
		client.connectWithCredentials(c, step.step, step.password, true, LoginDialog.LoginDialogContent.isAutoLogin(step.action.dialogHost));
	}

	public void handleError(Exception ex) {
		LoginDialog.LoginDialogContent.getSignUpButton(step.action.dialogHost).setState(ViewState.ERROR);
		((ContainerView) LoginDialog.LoginDialogContent.getFrame(step.action.dialogHost)).setState(ViewState.ACTIVE);
		Logs.error("Error registering.", ex);

		// Besides being logged, the exception is wrapped with a localizable message that embeds
		// it.
		LoginDialog.LoginDialogContent.reportError(step.action.dialogHost, ex,
				RecoverableError.from(ex, "ErrorRegisteringAccountErrXETC[i18n]: Error registering an account: \"{0}\".", new Object[]{ex}));
	}
}
