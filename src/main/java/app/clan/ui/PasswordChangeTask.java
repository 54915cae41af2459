package app.clan.ui;

import app.distribution.Market;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;

/**
 * Continues "Set a Password" (ConfirmPasswordAction) once the forced session refresh is done: the
 * password is registered with the signer's platform for the session's user, and the second done
 * reports the result like PasswordChangedCallback.
 */
public class PasswordChangeTask extends ThreadSafeAction {
	public PasswordChangeTask(ConfirmPasswordAction owner, ProgressDialog progress, Market market, String user)
	{
		this.owner = owner;
		this.progress = progress;
		this.market = market;
		this.user = user;
	}

	@Override
	public void handleDone() {
		if (!sent) {
			sent = true;
			String password = owner.password.getText().toString();
			owner.parent.getSession().getNetwork().getBaseManager()
				.registerWithPlatform(this, market, user, user, password);
			return;
		}
		progress.close();
		owner.parent.getAccount().refresh(owner.password.getText().toString());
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
	public final ConfirmPasswordAction owner;
	/** Loading handler. */
	public final ProgressDialog progress;
	/** The signer the password is registered with. */
	public final Market market;
	/** The session's user id. */
	public final String user;
	/** Whether the password request went out (after the session refresh). */
	public boolean sent;
}
