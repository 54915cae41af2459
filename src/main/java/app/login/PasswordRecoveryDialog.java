/*
 * Handles the buttons of the password recovery dialog that RecoveryDialogAction builds. Button 0
 * reads both fields and asks the login dialog's session to start recovery, with
 * PasswordSentCallback reporting the outcome. Any other button, a plain click, or an exception
 * while building the request restores the login form at once.
 */
package app.login;

import app.glyph.error.RecoverableError;
import app.person.contact.Item;
import app.person.contact.Section;
import app.ui.control.RadioGroup;
import app.ui.layouts.Dialogs;
import app.ui.menu2.SinglelineTextField;
import app.ui.state.ViewState;

public class PasswordRecoveryDialog implements RadioGroup.OnSelectionListener {
	public final RecoveryDialogAction owner;
	public final RadioGroup dialog;
	public final SinglelineTextField usernameField;
	public final SinglelineTextField emailField;

	public PasswordRecoveryDialog(RecoveryDialogAction owner, RadioGroup dialog, SinglelineTextField usernameField, SinglelineTextField emailField) {
		this.owner = owner;
		this.dialog = dialog;
		this.usernameField = usernameField;
		this.emailField = emailField;
	}

	/**
	 * Static entry point PasswordSentCallback uses to restore the form once the request finishes.
	 */
	public static void invokeSubmit(PasswordRecoveryDialog target) {
		target.recover();
	}

	/**
	 * Returns the login frame to idle and reactivates the login button, undoing the loading state
	 * RecoveryDialogAction set when it opened this dialog.
	 */
	public final void recover() {
		LoginDialog.LoginDialogContent.getFrame(owner.owner).setState(ViewState.IDLE);
		LoginDialog.LoginDialogContent.getLoginButton(owner.owner).setState(ViewState.ACTIVE);
	}

	@Override
	public void onItemSelected(int button) {
		// The dialog is refreshed for every button before anything else happens.
		dialog.refresh();
		if (button == 0) {
			// Any exception while reading the fields, building the section or starting the request
			// restores the form and shows a parsing error, so the frame is not left loading.
			try {
				String username = usernameField.getText().toString();
				Section section = Section.create(username, Item.create(emailField.getText().toString()));
				LoginDialog.LoginDialogContent.getSession(owner.owner).joinGame(new PasswordSentCallback(this), username, section);
			} catch(Exception e) {
				recover();
				Dialogs.showError(RecoverableError.from(e, "ErrorParsingParameters[i18n]: Error parsing parameters."));
			}
		} else {
			recover();
		}
	}

	@Override
	public void onClick() {
		recover();
	}
}
