/*
 * Opens the password recovery dialog from the login form. It puts the frame into loading, builds a
 * username field and an email field, and stacks them under an explanatory label in a fixed 480 by
 * 280 dialog with Recover and Cancel buttons. The dialog is attached to the host button, and
 * PasswordRecoveryDialog then handles its buttons. That listener, directly or through
 * PasswordSentCallback, is what returns the frame to idle.
 */
package app.login;

import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.TextEditor;
import app.ui.state.MessageType;
import app.ui.state.ViewState;

public class RecoveryDialogAction extends Button.Action {
	public final LoginDialog.LoginDialogContent owner;
	public final Button dialogHost;

	public RecoveryDialogAction(LoginDialog.LoginDialogContent owner, Button dialogHost) {
		this.owner = owner;
		this.dialogHost = dialogHost;
	}

	@Override
	public void onClick() {
		// The frame stays loading while the dialog is open; every branch of
		// PasswordRecoveryDialog, including the callback paths of PasswordSentCallback, calls
		// recover to put it back.
		LoginDialog.LoginDialogContent.getFrame(owner).setState(ViewState.LOADING);
		// The username field is prefilled from the login form, and both fields are limited to 32
		// and use the default filter.
		SinglelineTextField usernameField = new SinglelineTextField(owner.getContext().createBadgeLabel(), LoginDialog.LoginDialogContent.getUsernameField(owner).getText(), 32);
		// The placeholder text ends in an ellipsis appended outside the translated string.
		usernameField.setPlaceholderText(PhoneNumberFacade.normalize("EnterUsername[i18n]: Enter username") + "...");
		usernameField.setInputFilter(TextEditor.DEFAULT_FILTER);
		// Unlike the username field, the email field starts empty.
		SinglelineTextField emailField = new SinglelineTextField(owner.getContext().createBadgeLabel(), 32);
		emailField.setPlaceholderText(PhoneNumberFacade.normalize("EnterEmail[i18n]: Enter email") + "...");
		emailField.setInputFilter(TextEditor.DEFAULT_FILTER);
		// The button order fixes the indices PasswordRecoveryDialog receives: Recover is 0 and
		// Cancel is 1, so reordering this array changes which button sends the request.
		RadioGroup dialog = new RadioGroup(owner.getContext().createRouteNode(), MessageType.INFO, PhoneNumberFacade.normalize("PasswordRecovery[i18n]: Password Recovery"), new String[] { PhoneNumberFacade.normalize("Recover[i18n]: Recover"), PhoneNumberFacade.normalize("Cancel[i18n]: Cancel") }, LayoutFactory.withFixedSize(LayoutFactory.createVerticalStack(".-...", new Widget[] { new LabelText(owner.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("EnterUsernameAndEmailAddressETC[i18n]: For recovery, enter both username and email address for your account. If you have no email address set for the account you are out of luck, unless you have any other means to prove the account belongs to you. Feel free to email us for assistance, but please note we cannot just hand over accounts potentially belonging to others solely on someone's word. Please have past invoices etc. ready to show you are the real account owner.")), LayoutFactory.createEmptyGrid(), LayoutFactory.createPaddedPanel(usernameField, 40, 40, 0, 0), LayoutFactory.createPaddedPanel(emailField, 40, 40, 0, 0), LayoutFactory.createContainerOf(20) }), 480, 280));
		// The listener keeps both fields so it can read their text when Recover is pressed.
		dialog.setClickListener(new PasswordRecoveryDialog(this, dialog, usernameField, emailField));
		// Attaching to the host button is what puts the dialog on screen; nothing is shown before
		// this.
		dialogHost.attach(dialog);
	}
}
