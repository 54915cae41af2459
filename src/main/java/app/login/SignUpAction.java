/*
 * Sign-up button action that reads the name, password, confirmation and email fields and starts
 * registration. It returns at once if the dialog reports that registration is not possible. It
 * shows a message, without changing any state, if the two passwords differ. Otherwise it marks the
 * frame BUSY and builds a RegisterTask. An empty email runs the task directly on the executor. A
 * non-empty email is validated and first checked through the session, and EmailCheckCallback runs
 * the task only if the address is not taken.
 */
package app.login;

import app.nav.AppContext;
import app.logging.Logs;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.container.ContainerView;
import app.ui.menu2.Button;
import app.ui.menu2.SinglelineTextField;
import app.ui.state.ViewState;
import app.person.contact.Email;

public class SignUpAction extends Button.Action {
	public final LoginDialog.LoginDialogContent dialogHost;
	public final SinglelineTextField nameField;
	public final SinglelineTextField confirmField;
	public final SinglelineTextField emailField;
	public final SinglelineTextField passwordField;

	/**
	 * Parameters are in the order name, password, confirm, email, which differs from the order in
	 * which the fields are declared.
	 */
	public SignUpAction(LoginDialog.LoginDialogContent dialogHost, SinglelineTextField nameField, SinglelineTextField passwordField,
			SinglelineTextField confirmField, SinglelineTextField emailField) {
		this.dialogHost = dialogHost;
		this.nameField = nameField;
		this.passwordField = passwordField;
		this.confirmField = confirmField;
		this.emailField = emailField;
	}

	@Override
	public void onClick() {
		if (!LoginDialog.LoginDialogContent.canRegister(dialogHost))
			return;

		String l = nameField.getText().toString();
		String k = passwordField.getText().toString();
		String p = confirmField.getText().toString();
		String n = emailField.getText().toString();

		// The comparison is exact and case-sensitive. It runs before BUSY is set, so a mismatch
		// leaves the dialog usable.
		if (!p.equals(k)) {
			Dialogs.showMessage(PhoneNumberFacade.translate("PasswordDoesNotMatchETC[i18n]: Password does not match."));
			return;
		}

		((ContainerView) LoginDialog.LoginDialogContent.getFrame(dialogHost)).setState(ViewState.BUSY);

		RegisterTask submit = new RegisterTask(this, l, k, n);

		// With no email there is nothing to check, so registration starts at once.
		if ("".equals(n)) {
			AppContext.getExecutor().execute(submit);
		} else {
			// If validation or starting the check fails, the BUSY state is undone: the frame goes
			// to IDLE, the sign-up button to ERROR, a warning is logged and an error dialog is
			// shown.
			try {
				Email email = new Email();
				email.validateAndSet(n);
				LoginDialog.LoginDialogContent.getSession(dialogHost).checkPermission(new EmailCheckCallback(this, submit),
						email);
			} catch (Exception e) {
				((ContainerView) LoginDialog.LoginDialogContent.getFrame(dialogHost))
						.setState(ViewState.IDLE);
				LoginDialog.LoginDialogContent.getSignUpButton(dialogHost).setState(ViewState.ERROR);

				Logs.warn("Email parsing error.", e);

				Dialogs.showError(e);
			}
		}
	}
}
