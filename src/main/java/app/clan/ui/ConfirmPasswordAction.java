package app.clan.ui;

import app.phone.util.PhoneNumberFacade;
import app.nav.AppContext;
import app.distribution.Market;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.menu2.Button;
import app.ui.menu2.SinglelineTextField;

/**
 * Confirmation dialog click listener, used to compare and save passwords.
 */
public class ConfirmPasswordAction extends Button.ClickHandler {

	public ConfirmPasswordAction(AccountPanel.AccountPanelImpl panel,
			SinglelineTextField password, SinglelineTextField confirmPassword)
	{
		parent = panel;
		this.password = password;
		this.confirmPassword = confirmPassword;
	}

	/**
	 * Refuses to continue when the two fields differ. Strings are compared with equals, so case
	 * and spaces count.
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
		Market market = parent.getSession().getServices().getBaseManager().getSigner();
		// The user id comes from the global application session, not the panel's session.
		String user = AppContext.getInstance().getSession().getUserId();
		PasswordChangeTask onChange = new PasswordChangeTask(this, waitPicker, market, user);

		// The change runs as a forced session refresh, and the task continues once it completes.
		AppContext.getInstance().getSession()
			.refresh(onChange, true);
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
