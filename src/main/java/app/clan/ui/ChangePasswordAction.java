package app.clan.ui;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.menu2.Button;
import app.ui.menu2.SinglelineTextField;

/**
 * Button click listener, used to compare and save passwords.
 */
public class ChangePasswordAction extends Button.ClickHandler {

	public ChangePasswordAction(AccountPanel.AccountPanelImpl parent,
		SinglelineTextField password, SinglelineTextField confirmPassword)
	{
		this.parent = parent;
		this.password = password;
		this.confirmPassword = confirmPassword;
	}


	/**
	 * The change goes ahead only when both fields match exactly. The new password is read from the
	 * confirm field, which is equal at this point.
	 */
	@Override
	public void onClick() {
		// check if the passwords match
		String passwordStr = password.getText().toString();
		String confirmPasswordStr = confirmPassword.getText().toString();
		if (!passwordStr.equals(confirmPasswordStr)) {
			Dialogs.showMessage(PhoneNumberFacade.format("PasswordDoesNotMatchETC[i18n]: Password does not match."));
			return;
		}

		// show waiting dialog
		ProgressDialog waitPicker = Dialogs.show(PhoneNumberFacade.format("changing[i18n]: changing") +  "...");

		// utilities
		String username = parent.getSession().getServices().getBaseManager().getAccount().getName();
		// The old password read here is passed to the callback, which stores it as the credential
		// on success.
		String oldPassword = parent.getSession().getSettings().getLoginPassword();
		PasswordChangedCallback onChange = new PasswordChangedCallback(this, waitPicker, oldPassword);
		String newPassword = confirmPassword.getText().toString();

		parent.getSession().getServices().getBaseManager()
			.changePassword(onChange, username, oldPassword, newPassword);
	}


	/**
	 * Parent component.
	 */
	public final AccountPanel.AccountPanelImpl parent;
	/**
	 * Input with the new password.
	 */
	public final SinglelineTextField password;
	/**
	 * Input with the password used to confirm the value.
	 */
	public final SinglelineTextField confirmPassword;
}
