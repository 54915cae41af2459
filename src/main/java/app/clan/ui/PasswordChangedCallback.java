/*
 * Finishes a password change started by ChangePasswordAction, and both outcomes close the progress
 * dialog first. On success it replaces the saved login password only if one exists, refreshes the
 * account with the confirmed value, clears both fields and shows an info dialog. On failure it
 * shows the error.
 */
package app.clan.ui;

import app.phone.util.PhoneNumberFacade;
import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.state.MessageType;

/**
 * Callback notified when the password change completes.
 */
public class PasswordChangedCallback extends ThreadSafeAction {

	public PasswordChangedCallback(ChangePasswordAction owner, ProgressDialog progress, String username)
	{
		this.owner = owner;
		this.progress = progress;
		this.username = username;
	}


	@Override
	public void handleDone() {
		progress.close();
		// With a null stored password the settings stay without one, so the new password is saved
		// only when an old one was saved.
		if (owner.parent.getSession().getSettings().getLoginPassword() != null) {
			owner.parent.getSession().getSettings().setLoginPassword(owner.confirmPassword.getValue());
		}

		owner.parent.getAccount().refresh(owner.confirmPassword.getValue());
		// Clearing comes after the refresh, because both earlier lines read confirmPassword's
		// value.
		owner.confirmPassword.setText("");
		owner.password.setText("");
		Dialogs.show(MessageType.INFO, PhoneNumberFacade.format("PasswordChanged[i18n]: Password Changed"), PhoneNumberFacade.format("PasswordChangedETC[i18n]: You have successfully changed your password."));
	}


	@Override
	public void handleError(Exception error) {
		progress.close();
		Dialogs.showError(error);
	}


	/** Parent action handler. */
	public final ChangePasswordAction owner;
	/** Loading handler. */
	public final ProgressDialog progress;
	/** Password read from the credentials before the change. */
	public final String username;
}
